// Stand-in for LINE login's permission scopes (com.linecorp.linesdk.Scope).
package com.linecorp.linesdk;

public enum Scope {
    PROFILE,
    OPENID_CONNECT
}
