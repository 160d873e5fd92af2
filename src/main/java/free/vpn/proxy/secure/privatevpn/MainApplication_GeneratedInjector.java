/*
 * Hilt entry point installed in SingletonComponent, the application-wide component, through which
 * MainApplication receives its injections via injectMainApplication.
 */
package free.vpn.proxy.secure.privatevpn;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = MainApplication.class
)
public interface MainApplication_GeneratedInjector {
  void injectMainApplication(MainApplication mainApplication);
}
