/*
 * Integer ids for data-binding property names, matching the id-to-name table in
 * DataBinderMapperImpl.
 */
package free.vpn.proxy.secure.privatevpn;

public class BR {
    public static final int _all = 0;

    public static final int currentVpnServer = 1;
    public static final int item = 2;
    public static final int skuDetails = 3;
    public static final int vpnState = 4;

}
