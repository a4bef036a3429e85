package com.dorvanix.sdkmanager;

public final class R {
    private R() {
    }

    public static final class xml {
        public static int network_security_config = 0x7f120006;

        private xml() {
        }
    }
}
