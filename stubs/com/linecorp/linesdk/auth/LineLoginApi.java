// Stand-in for LINE login (com.linecorp.linesdk.auth.LineLoginApi): no LINE server, so the login
// screen's intent coming back is a completed login, no intent is a login the user cancelled, and
// any other intent is an error.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.UUID;

public class LineLoginApi {
    static final String ACTION_LOGIN = "com.linecorp.linesdk.LOGIN";

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.scopes) {
            scopes.add(scope.name());
        }
        return new Intent(ACTION_LOGIN)
                .putExtra("channel_id", channelId)
                .putStringArrayListExtra("scopes", scopes);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null);
        }
        if (!ACTION_LOGIN.equals(data.getAction())) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null,
                    new LineApiError("The result is not from a LINE login: " + data));
        }
        LineAccessToken token = new LineAccessToken(UUID.randomUUID().toString().replace("-", ""));
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(token), null);
    }
}
