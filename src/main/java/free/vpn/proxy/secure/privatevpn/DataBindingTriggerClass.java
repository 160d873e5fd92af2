/*
 * Holds an empty, member-less class marked to suppress warnings about it.
 */
package free.vpn.proxy.secure.privatevpn;

@SuppressWarnings({"ALL", "unused", "deprecation"}) public class DataBindingTriggerClass {

}
