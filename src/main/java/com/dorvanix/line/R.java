package com.dorvanix.line;

public final class R {
    private R() {
    }
}
