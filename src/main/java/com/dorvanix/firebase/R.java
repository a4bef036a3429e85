package com.dorvanix.firebase;

public final class R {
    private R() { }
}
