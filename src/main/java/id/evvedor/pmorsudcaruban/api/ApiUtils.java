/*
 * Builds the ApiService from URL_API followed by URL_FOLDER, recomputing BASE_URL on every call so
 * it always matches the constants.
 */
package id.evvedor.pmorsudcaruban.api;

import id.evvedor.pmorsudcaruban.Constant;

public class ApiUtils {

    public static String BASE_URL = "";

    private ApiUtils() {
    }

    public static ApiService getAPIService() {
        BASE_URL = Constant.URL_API+Constant.URL_FOLDER;
        return RetrofitClient.getClient(BASE_URL).create(ApiService.class);
    }
}
