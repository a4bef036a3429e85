package com.dorvanix.appsflyer;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.appsflyer.share.LinkGenerator;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppsFlyer  {

    private String TAG = "OOXX_AppsFlyer";

    // 投放链接获取
    private String strDeepLink = "";

    private Activity mActivity = null;

    // 单例
    private static AppsFlyer instance;

    private String unityGameObjectName;
    private String unityCallbackMethodName;

    private String ONE_LINK_ID;

    private String ONE_LINK_DOMAIN;

    // 创建短链，填写的渠道来源
    private String strAFSub1 = "";

    // 从App打开，获取到的渠道来源
    private String strAFSub2 = "";

    public static AppsFlyer getInstance() {
        if (instance == null) {
            instance = new AppsFlyer();
        }
        return instance;
    }

    // 设置Unity回调对象和方法
    public void setUnityCallback(String gameObjectName, String methodName) {
        this.unityGameObjectName = gameObjectName;
        this.unityCallbackMethodName = methodName;
    }

    // 从AndroidManifest.xml获取metaData
    public String getMeta(Activity mActivity, String MetaKey) {
        try {
            ApplicationInfo info = mActivity.getPackageManager()
                    .getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);

            return info.metaData.getString(MetaKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }

    // 初始化
    public void Init(Activity activity) {
        // This is stored before the metadata checks, so it is kept even when initialisation stops
        // early. The SDK starts only when all three keys are present.
        mActivity = activity;
        // 获取 AppsFlyer 的 SDK key
        String AF_TOKEN = getMeta(activity, "AF_TOKEN");
        if (AF_TOKEN == null || AF_TOKEN.equals("null")) {
            Log.d(TAG, "AF_TOKEN == null, AppsFlyer fail");
            return;
        }
        Log.d(TAG, "AF_TOKEN = " + AF_TOKEN);

        ONE_LINK_ID = getMeta(activity, "ONE_LINK_ID");
        if (ONE_LINK_ID == null || ONE_LINK_ID.equals("null")) {
            Log.d(TAG, "ONE_LINK_ID == null, AppsFlyer fail");
            return;
        }
        Log.d(TAG, "ONE_LINK_ID = " + ONE_LINK_ID);


        ONE_LINK_DOMAIN = getMeta(activity, "ONE_LINK_DOMAIN");
        if (ONE_LINK_DOMAIN == null || ONE_LINK_DOMAIN.equals("null")) {
            Log.d(TAG, "ONE_LINK_DOMAIN == null, AppsFlyer fail");
            return;
        }
        Log.d(TAG, "ONE_LINK_DOMAIN = " + ONE_LINK_DOMAIN);

        // 初始化 AppsFlyer SDK
        AppsFlyerLib.getInstance().setDebugLog(true);

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                // Log and print conversionData attributes
                for (String attrName : conversionData.keySet()) {
                    Log.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                }

                // Retrieve "af_sub1" from the conversion data
                strAFSub1 = (String) conversionData.get("af_sub1");
                Log.d("AppsFlyer", "推广码是: " + strAFSub1);
            }


            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d(TAG, "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));
                }

                // 注意，这里是从App打开，获取到的渠道来源
                strAFSub2 =  conversionData.get("af_sub1");

                Log.d("AppsFlyer", "App 打开来源推广码: " + strAFSub2);
            }


            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(TAG, "error onAttributionFailure : " + errorMessage);
            }
        };

        // 获取投放链接
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener(){
            @Override
            public void onDeepLinking(DeepLinkResult deepLinkResult) {
                if (deepLinkResult.getStatus() == DeepLinkResult.Status.FOUND) {
                    DeepLink deepLinkObj = deepLinkResult.getDeepLink();
                    Log.d(TAG, "deepLink: " + deepLinkObj.toString());
                    strDeepLink = deepLinkObj.toString();
                } else {
                    Log.d(TAG, "deepLink: fail code " + deepLinkResult.getError());
                    strDeepLink = "null";
                }

            }
        });
        AppsFlyerLib.getInstance().init(AF_TOKEN, conversionListener, mActivity.getApplicationContext());
        AppsFlyerLib.getInstance().start(mActivity);
    }

    /**
     * 1 returns the source from install conversion data and 2 the source from an app open. Any
     * other value returns an empty string.
     */
    public String GetAFSub(int type) {
        if(type == 1) {
            return strAFSub1;
        } else if(type == 2) {
            return strAFSub2;
        } else {
            return "";
        }
    }

    // 设置用户id
    public void SetCustomerUserId(String id){
        // An id that is already stored wins: a later call only logs it and leaves the SDK value
        // unchanged.
        String cuid = AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID);
        if (cuid == null) {
            Log.d(TAG, "setCustomerUserId:" + id);
            AppsFlyerLib.getInstance().setCustomerUserId(id);
        } else {
            Log.d(TAG, "setCustomerUserId:" + cuid);
        }
    }

    // 获取 AppsFlyer Id
    public void AppsFlyerId() {
        String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(mActivity);
        Log.d("LOG_TAG","appsFlyerId ： : " + appsFlyerUID);

        if(appsFlyerUID != null) {
            UnitySendMessage(0, appsFlyerUID);
        } else {
            UnitySendMessage(1, "fail");
        }
    }

    // 发送消息给Unity
    void UnitySendMessage(int code, String strMessage) {
        // 将 code 和 strMessage 拼接为一个字符串
        String combinedMessage = String.format("%d:%s", code, strMessage);

        UnityPlayer.UnitySendMessage(unityGameObjectName, unityCallbackMethodName, combinedMessage);
    }

    public void TrackEvent(String jsonStr) {
        Log.d(TAG, "TrackEvent " + jsonStr);

        try {

            JSONObject jsonObject = new JSONObject(jsonStr);

            // 获取 eventId 类型
            String eventId = jsonObject.getString("type");

            // 获取 data
            JSONArray dataObject = jsonObject.getJSONArray("data");

            // 创建一个Map来存储在此部分定义的事件属性
            Map<String, Object> eventValue = new HashMap<String, Object>();

            for (int i = 0; i < dataObject.length(); i++) {
                JSONObject o = dataObject.getJSONObject(i);

                String type1 = o.getString("type1");

                String type2 = o.getString("type2");

                String value = o.getString("value");

                // type2 picks the stored type: "float" and "int" parse the value, and anything
                // else stays a string, e.g. type2 "int" with "3" stores 3. A bad number is caught
                // below and no event is sent. A repeated type1 overwrites the earlier entry.
                if (type2.equals("float")) {
                    eventValue.put(type1, Float.parseFloat(value));
                } else if (type2.equals("int")) {
                    eventValue.put(type1, Integer.parseInt(value));
                } else {
                    eventValue.put(type1, value);
                }
            }

            // 定义一个AppsFlyerRequestListener接口来监听事件发送请求的结果
            AppsFlyerRequestListener listener = new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, jsonStr + "     事件发送成功！");
                }

                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.e(TAG, jsonStr + "    事件发送失败: " + errorCode + " - " + errorDesc);
                }

            };

            AppsFlyerLib.getInstance().logEvent(mActivity, eventId, eventValue, listener);

        } catch (Exception exception) {
            exception.printStackTrace();
            Log.d(TAG, "TrackEvent fail");
        }
    }


    // 获取投放链接
    public void GetDeepLink() {
        Log.d(TAG, "GetDeepLink : " + strDeepLink);

        // Empty means no deep-link callback has arrived yet; "null" means one came without a link.
        // Both are reported as code 1.
        if (strDeepLink.equals("null") || strDeepLink.isEmpty()) {
            UnitySendMessage(1, "null");
        } else {
            UnitySendMessage(0, strDeepLink);
        }
    }

    // 创建推广短链
    public void CreateShareLink(String campaign, String channel, String referrerID) {
        // 设置附加数据
        AppsFlyerLib.getInstance().setAdditionalData(new HashMap<String, Object>() {{
            put("waitForCustomerId", true);
        }});

        // 设置推广码
        AppsFlyerLib.getInstance().setCustomerUserId(referrerID);

        LinkGenerator linkGenerator = new LinkGenerator("AppStore") ;
        // 设置链接参数
        linkGenerator.setCampaign(campaign)
                .setChannel(channel)
                .addParameter("af_sub1", referrerID);

        // ONE_LINK_ID and ONE_LINK_DOMAIN are only read in Init, so Init must have reached them
        // first.
        linkGenerator.setBaseURL(ONE_LINK_ID, ONE_LINK_DOMAIN, mActivity.getPackageName());

        // 生成链接
        String link = linkGenerator.generateLink();
        Log.d(TAG, "生成的 OneLink 短链: " + link);

        // 将链接发送给Unity
        UnitySendMessage(0, link);
    }
}
