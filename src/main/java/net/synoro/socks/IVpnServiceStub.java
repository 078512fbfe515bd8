/*
 * Service side of IVpnService: each binder call is answered by the matching static helper of the
 * SocksVpnService it was built with.
 */
package net.synoro.socks;

public final class IVpnServiceStub extends IVpnService.Stub {
    public final SocksVpnService service;

    public IVpnServiceStub(SocksVpnService socksVpnService) {
        this.service = socksVpnService;
    }

    @Override
    public final boolean isRunning() {
        return SocksVpnService.isVpnRunning(this.service);
    }

    @Override
    public final void stop() {
        SocksVpnService.stopVpn(this.service);
    }
}
