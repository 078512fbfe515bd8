/*
 * Gathers named int ids for text strings as static fields, one per string, read through the class
 * name. Values rise with the alphabetical order of the names but are not contiguous. For example,
 * allow_relay is 2131623949 and app_name is 2131623951, and no field here holds the value between
 * them, so never derive one id from a neighbour by adding or subtracting.
 */
package net.synoro.socks;

public abstract class StringRes {
    /**
     * Names sort alphabetically from top to bottom, so a new entry belongs where its name sorts.
     */
    public static int add_server = 2131623936;
    /**
     * In the adv_ group, some labels have a partner with the same stem plus _sum, which is a
     * separate id for the same option.
     */
    public static int adv_app_bypass = 2131623937;
    public static int adv_app_bypass_sum = 2131623938;
    public static int adv_app_list = 2131623939;
    public static int adv_app_list_sum = 2131623940;
    public static int adv_auto_connect = 2131623941;
    public static int adv_dns = 2131623942;
    public static int adv_dns_port = 2131623943;
    public static int adv_per_app = 2131623944;
    public static int adv_route = 2131623945;
    public static int adv_route_all = 2131623946;
    public static int adv_route_non_chn = 2131623947;
    public static int advanced = 2131623948;
    public static int allow_relay = 2131623949;
    public static int app_name = 2131623951;
    /**
     * The five auth_ entries are followed by the plain authentication entry, which keeps the one
     * stem together.
     */
    public static int auth_flow = 2131623952;
    public static int auth_public_key = 2131623953;
    public static int auth_short_id = 2131623954;
    public static int auth_sni = 2131623955;
    public static int auth_uuid = 2131623956;
    public static int authentication = 2131623957;
    /**
     * cancel jumps from 2131623957 to 2131623966, a gap of nine, so values here cannot be counted
     * on to be consecutive.
     */
    public static int cancel = 2131623966;
    public static int channel_name = 2131623967;
    public static int choose_server = 2131623968;
    public static int close_connections = 2131623969;
    /**
     * connect follows close_connections with a gap of 21, from 2131623969 to 2131623990.
     */
    public static int connect = 2131623990;
    public static int connect_to_secure = 2131623991;
    public static int connected_via_relay = 2131623992;
    public static int connection = 2131623993;
    public static int connection_secure = 2131623994;
    /**
     * The three delete_ entries take the consecutive values 2131623998 to 2131624000.
     */
    public static int delete_confirm = 2131623998;
    public static int delete_server_message = 2131623999;
    public static int delete_server_title = 2131624000;
    public static int deploy = 2131624001;
    public static int deploy_failed = 2131624002;
    public static int deploy_success = 2131624003;
    public static int deploy_wait = 2131624004;
    public static int disconnect = 2131624005;
    public static int done = 2131624006;
    /**
     * err_ and error_ are separate groups; code refers to each field by its exact name, so the
     * prefix must be matched exactly.
     */
    public static int err_add_prof = 2131624008;
    public static int err_del_prof = 2131624009;
    /**
     * The twelve error_ entries take twelve consecutive values, from 2131624010 to 2131624021.
     */
    public static int error_auth = 2131624010;
    public static int error_checking_server = 2131624011;
    public static int error_empty_config = 2131624012;
    public static int error_invalid_config = 2131624013;
    public static int error_loading_config = 2131624014;
    public static int error_loading_regions = 2131624015;
    public static int error_network = 2131624016;
    public static int error_no_regions = 2131624017;
    public static int error_not_found = 2131624018;
    public static int error_server = 2131624019;
    public static int error_server_unreachable = 2131624020;
    public static int error_unknown = 2131624021;
    /**
     * The first of the next five entries is the only name in this class with capital letters, so
     * every reference to it must match its case exactly.
     */
    public static int gcm_defaultSenderId = 2131624025;
    public static int google_api_key = 2131624026;
    public static int google_app_id = 2131624027;
    public static int google_crash_reporting_api_key = 2131624028;
    public static int google_storage_bucket = 2131624029;
    public static int ip_address_label = 2131624032;
    public static int ipv6_proxy = 2131624033;
    public static int ipv6_proxy_sum = 2131624034;
    public static int language_button_text = 2131624035;
    public static int loading_config = 2131624036;
    public static int loading_regions = 2131624037;
    public static int login_label = 2131624038;
    /**
     * my_servers at 2131624096 follows login_label at 2131624038, a gap of 58.
     */
    public static int my_servers = 2131624096;
    public static int no_custom_servers = 2131624101;
    public static int no_relay_available = 2131624102;
    public static int no_server_selected = 2131624103;
    public static int notify_msg = 2131624108;
    public static int notify_title = 2131624109;
    public static int password_label = 2131624118;
    public static int pdnsd_conf = 2131624119;
    public static int port_hint = 2131624120;
    public static int port_label = 2131624121;
    /**
     * The four prof_ entries run from 2131624122 to 2131624125, and profile takes the next value,
     * 2131624126.
     */
    public static int prof_add = 2131624122;
    public static int prof_default = 2131624123;
    public static int prof_del = 2131624124;
    public static int prof_del_confirm = 2131624125;
    public static int profile = 2131624126;
    public static int project_id = 2131624127;
    public static int proxied_active = 2131624128;
    public static int proxied_inactive = 2131624129;
    public static int refresh = 2131624132;
    public static int relay_hint = 2131624133;
    public static int retry = 2131624134;
    /**
     * search_servers at 2131624142 comes eight after retry at 2131624134.
     */
    public static int search_servers = 2131624142;
    public static int select_server = 2131624143;
    /**
     * The six server entries run from 2131624145 to 2131624150; servers_count sorts after
     * server_unavailable because the underscore orders before the letter s.
     */
    public static int server_available = 2131624145;
    public static int server_ip = 2131624146;
    public static int server_name = 2131624147;
    public static int server_port = 2131624148;
    public static int server_unavailable = 2131624149;
    public static int servers_count = 2131624150;
    public static int shared_servers = 2131624151;
    /**
     * The four status_ entries hold the consecutive values 2131624157 to 2131624160.
     */
    public static int status_connected = 2131624157;
    public static int status_connecting = 2131624158;
    public static int status_disconnected = 2131624159;
    public static int status_error = 2131624160;
    /**
     * The eighteen step_ entries take consecutive values from 2131624161 to 2131624178, ordered by
     * name.
     */
    public static int step_checking_server = 2131624161;
    public static int step_config_received = 2131624162;
    public static int step_config_valid = 2131624163;
    public static int step_connected = 2131624164;
    public static int step_connecting_vpn = 2131624165;
    public static int step_disconnected = 2131624166;
    public static int step_error_config = 2131624167;
    public static int step_error_regions = 2131624168;
    public static int step_error_vpn_permission = 2131624169;
    public static int step_error_vpn_start = 2131624170;
    public static int step_fetching_config = 2131624171;
    public static int step_initializing = 2131624172;
    public static int step_loading_regions = 2131624173;
    public static int step_regions_loaded = 2131624174;
    public static int step_registering = 2131624175;
    public static int step_server_reachable = 2131624176;
    public static int step_session_ok = 2131624177;
    public static int step_validating_config = 2131624178;
    public static int switch_main = 2131624179;
    /**
     * trying_relay jumps from 2131624179 to 2131624185, a gap of six.
     */
    public static int trying_relay = 2131624185;
    /**
     * vpn_connected and vpn_connected_text are two distinct ids, 2131624186 and 2131624187.
     */
    public static int vpn_connected = 2131624186;
    public static int vpn_connected_text = 2131624187;
}
