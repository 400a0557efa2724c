// Stand-in for the ring-back-tone ("cailing") SDK (sdk.time.core.TimeSDK), which is not served: it
// keeps the token the app starts it with; its pages and server are not rebuilt.
package sdk.time.core;

import android.app.Application;

public class TimeSDK {

    private static TokenInfo sTokenInfo;
    private static Application sApplication;

    public static void init(TokenInfo tokenInfo, Application application) {
        sTokenInfo = tokenInfo;
        sApplication = application;
    }

    public static TokenInfo getTokenInfo() {
        return sTokenInfo;
    }

    public static class TokenInfo {
        private Class<?> webViewClass;
        private String appId;
        private String secret;
        private String upId;
        private String userId;
        private int loginFlag;

        public void setWebViewClass(Class<?> webViewClass) {
            this.webViewClass = webViewClass;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public void setUpId(String upId) {
            this.upId = upId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setLoginFlag(int loginFlag) {
            this.loginFlag = loginFlag;
        }

        public Class<?> getWebViewClass() {
            return webViewClass;
        }

        public String getUserId() {
            return userId;
        }
    }
}
