/*
 * Final class with no members, so it holds no state and does nothing.
 */
package com.dorvevia.world;

public final class Placeholder {}
