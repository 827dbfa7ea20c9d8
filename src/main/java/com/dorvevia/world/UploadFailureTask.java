/*
 * On the main looper, builds a message naming the file and exception text, prints it and sends it
 * as an HttpResult body to onResult with code 0; unlike the success and done results, no 200
 * status is set.
 */
package com.dorvevia.world;

class UploadFailureTask implements Runnable {
    final UploadFailureListener2 owner;
    private final String fileName;
    private final Exception exception;
    private final ApiCallback callback;

    UploadFailureTask(UploadFailureListener2 owner, String fileName, Exception exception, ApiCallback callback) {
        this.owner = owner;
        this.fileName = fileName;
        this.exception = exception;
        this.callback = callback;
    }

    @Override
    public void run() {
        String tag = "Failed to upload " + fileName + ": " + exception.getMessage();
        System.out.println(tag);
        HttpResult httpResult = new HttpResult();
        httpResult.body = tag;
        callback.onResult(0, httpResult);
    }
}
