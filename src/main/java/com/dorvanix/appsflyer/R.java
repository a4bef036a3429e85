package com.dorvanix.appsflyer;

public final class R {
    private R() {
    }
}
