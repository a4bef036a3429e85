// Stand-in for the Facebook SDK's login modes (com.facebook.login.LoginBehavior).
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
