package com.dorvanix.ADJust;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADJust {
    private String TAG = "OOXX_ADJust";

    // AndroidManifest.xml 中保存App token的key
    private final String MetaKey = "ADJust_Token";
    // 单例
    private static ADJust instance;

    private String unityGameObjectName;
    private String unityCallbackMethodName;

    public static ADJust getInstance() {
        if (instance == null) {
            instance = new ADJust();
        }
        return instance;
    }

    // 设置Unity回调对象和方法
    public void setUnityCallback(String gameObjectName, String methodName) {
        this.unityGameObjectName = gameObjectName;
        this.unityCallbackMethodName = methodName;
    }

    // 从AndroidManifest.xml获取metaData
    public String getMeta(Activity mActivity) {
        try {
            ApplicationInfo info = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);

            return info.metaData.getString(MetaKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any lookup failure, including a missing metadata bundle, returns the string "null"
        // instead of null, so callers must check for both.
        return "null";
    }

    // 初始化
    public void Init(Activity mActivity) {
        // 获取token
        String appToken = getMeta(mActivity);
        // A missing key yields null and a failed lookup yields "null". In either case the SDK is
        // never started.
        if (appToken == null || appToken.equals("null")) {
            Log.d(TAG, "ADJust_Token == null, Init fail");
            return;
        }
        Log.d(TAG, "appToken = " + appToken);

        // 初始化SDK
        AdjustConfig config = new AdjustConfig(mActivity, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        config.setLogLevel(LogLevel.VERBOSE);
        Adjust.initSdk(config);
    }

    public void TrackEvent(String jsonStr) {
        Log.d(TAG, "TrackEvent " + jsonStr);

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // 获取 eventId 类型
            String eventId = jsonObject.getString("type");

            AdjustEvent adjustEvent = new AdjustEvent(eventId);

            // 获取 data
            JSONArray dataObject = jsonObject.getJSONArray("data");

            for (int i = 0; i < dataObject.length(); i++) {
                // Every entry must carry type1, type2 and value. A missing key throws
                // JSONException, and the whole event is dropped.
                JSONObject o = dataObject.getJSONObject(i);

                // 类型1
                String type1 = o.getString("type1");

                // 自定义类型2
                String type2 = o.getString("type2");

                // 值
                String value = o.getString("value");

                if (type1.equals("Revenue")) {
                    // 解析金额和币种
                    String[] arr = value.split("@");

                    float revenue = Float.parseFloat(arr[0]);

                    String currency = arr[1];

                    Log.d("ADjust", "类型是充值金额 " + revenue + " " + currency);

                    adjustEvent.setRevenue(revenue, currency);
                } else if (type1.equals("ph")) {
                    // Contact fields are sent as the lowercase hex SHA-256 of the raw value,
                    // always 64 characters.
                    adjustEvent.addPartnerParameter("ph", hashString(value));
                } else if (type1.equals("em")) {
                    adjustEvent.addPartnerParameter("em", hashString(value));
                } else if (type1.equals("client_ip_address")) {
                    adjustEvent.addPartnerParameter("client_ip_address", hashString(value));
                }
            }

            Adjust.trackEvent(adjustEvent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String hashString(String input) {
        try {
            // 创建MessageDigest实例，指定使用SHA-256算法
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            // 对输入的字符串进行哈希计算
            byte[] hash = digest.digest(input.getBytes());

            // 将字节数组转换为十六进制格式的字符串
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // "%02x" on a byte prints its unsigned value, so -1 becomes "ff" and every byte
                // gives exactly two digits.
                hexString.append(String.format("%02x", b));
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("SHA-256 algorithm not found", e);
        }
    }
}
