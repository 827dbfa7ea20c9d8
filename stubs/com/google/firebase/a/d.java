// Stand-in for the Firebase Storage SDK: FileDownloadTask.TaskSnapshot under its obfuscated name
// (the bytes are already in the local file when listeners get it).
package com.google.firebase.a;

public class d {

    d() {
    }
}
