package com.dorvanix.google;

public final class R {
    private R() {
    }
}
