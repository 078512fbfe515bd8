/*
 * Groups named int ids for drawable images as static fields, read through the class name; being
 * abstract, the class has no instances of its own.
 */
package net.synoro.socks;

public abstract class DrawableRes {
    public static int backgroud_image_2 = 2131230724;
    public static int background_image = 2131230725;
    public static int ic_launcher_background = 2131230753;
    public static int ic_launcher_foreground = 2131230754;
    public static int ic_vpn = 2131230755;
    public static int logo1 = 2131230756;
    public static int round_button = 2131230772;
    public static int spinner_background = 2131230773;
    public static int vpn_main = 2131230774;
}
