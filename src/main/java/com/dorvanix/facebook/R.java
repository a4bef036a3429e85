package com.dorvanix.facebook;

public final class R {
    private R() { }
}
