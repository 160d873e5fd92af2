/*
 * Gathers string constants into five nested objects: event names, parameter keys, tile targets,
 * connect error codes and purchase error codes. Nothing runs here; the file only defines values.
 * Because each value is a const val, it is a compile-time constant and can be used in when
 * branches and in annotations.
 */
package free.vpn.proxy.secure.privatevpn.util

object AppAnalytics {

    /**
     * Each value is a lowercase snake_case copy of its constant's name, for example TILE_ADDED is
     * "tile_added". Any change to one of these strings changes the name recorded from then on.
     */
    object Event {

        const val SCREEN_NAV = "screen_nav"

        const val CONNECT_ERROR = "connect_error"

        const val CONNECT_OK = "connect_ok"

        const val DISCONNECT_OK = "disconnect_ok"

        const val SERVER_UPDATE_CONNECT = "server_update_connect"

        const val SERVER_UPDATE_DISCONNECT = "server_update_disconnect"

        const val AUTO_CONNECT = "auto_connect"

        const val FORBIDDEN_COUNTRY = "forbidden_country"

        const val TOKEN_INVALID_RETRY_CONNECT = "token_invalid_retry_connect"

        const val PURCHASE_EXPIRED_DISCONNECT = "purchase_expired_disconnect"

        const val TUTORIAL_BEGIN = "tutorial_begin"

        const val TUTORIAL_1_NEXT_CLK = "tutorial_1_next_clk"

        const val TUTORIAL_2_IMP = "tutorial_2_imp"

        const val TUTORIAL_2_NEXT_CLK = "tutorial_2_next_clk"

        const val TUTORIAL_3_IMP = "tutorial_3_imp"

        const val TUTORIAL_3_NEXT_CLK = "tutorial_3_next_clk"

        const val TUTORIAL_COMPLETE = "tutorial_complete"

        const val BTN_CLK_CONNECT = "btn_clk_connect"

        const val BTN_CLK_DISCONNECT = "btn_clk_disconnect"

        const val TILE_CLK_CONNECT = "tile_clk_connect"

        const val TILE_CLK_DISCONNECT = "tile_clk_disconnect"

        const val TILE_ADDED = "tile_added"

        const val TUTORIAL_IAP_CLK = "tutorial_iap_clk"

        const val TUTORIAL_IAP_IMP = "tutorial_iap_imp"

        const val TUTORIAL_IAP_CLOSE = "tutorial_iap_close"

        const val TUTORIAL_IAP_RET_TRUE = "tutorial_iap_ret_true"

        const val TUTORIAL_IAP_RET_FALSE = "tutorial_iap_ret_false"

        const val IAP_CLK = "iap_clk"

        const val IAP_IMP = "iap_imp"
        const val IAP_CLOSE = "iap_close"
        const val IAP_RET_TRUE = "iap_ret_true"
        const val IAP_RET_FALSE = "iap_ret_false"

    }

    /**
     * Keys for extra values attached to an event. These are separate from the event names
     * themselves.
     */
    object Param {

        const val SERVER = "server"

        const val ERROR = "error"

        const val TARGET = "target"

        const val AUTO_SELECT = "auto_select"

        const val CODE = "code"

        const val SKU = "sku"

        const val ITEM_NAME = "item_name"

    }

    /**
     * Two target values, "service" and "ui", for use with the TARGET key.
     */
    object TileTarget {

        const val SERVICE = "service"

        const val UI = "ui"

    }

    /**
     * Codes for failed connection attempts. Not every string matches its constant's name exactly,
     * so compare these constants and not hand-typed text.
     */
    object ConnectError {
        const val PARAMS_EXPIRED = "params_expired"
        const val PARAMS_NOT_SET = "params_not_set"
        const val SERVER_NOT_VALID = "server_not_valid"
        const val NO_NETWORK = "no_network"
        const val NO_SKUS = "no_skus"
        const val NO_PURCHASED = "no_purchased"
        const val PURCHASE_NOT_FINISHED = "purchase_no_finished"
        const val FORBIDDEN = "forbidden"
        const val SERVER_ERROR = "server_error"
        const val API_ERROR_BILLING = "api_error_billing"
        const val API_ERROR_FUNCTIONS = "api_error_functions"
    }

    /**
     * Codes for purchase outcomes. The names follow the failure kinds that a billing flow can
     * report.
     */
    object PurchaseError {
        const val USER_CANCELED = "user_canceled"
        const val DEVELOPER_ERROR = "developer_error"
        const val ITEM_UNAVAILABLE = "item_unavailable"
        const val ITEM_ALREADY_OWNED = "item_already_owned"
    }

}
