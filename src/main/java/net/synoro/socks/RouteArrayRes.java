/*
 * Holds static int ids for three named arrays, read through the class name.
 */
package net.synoro.socks;

public abstract class RouteArrayRes {
    public static int adv_routes = 2130903040;
    public static int adv_routes_values = 2130903041;
    public static int simple_route = 2130903042;
}
