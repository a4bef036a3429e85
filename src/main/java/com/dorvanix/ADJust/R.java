package com.dorvanix.adjust;

public final class R {
    private R() {
    }
}
