package free.vpn.proxy.secure.privatevpn.service.vpn
