/*
 * Declares the app's Hilt component tree, with SingletonC as the root; every other component is
 * reached by asking a parent for a child builder. Each nested builder module names one
 * subcomponent and binds Hilt's generic builder interface to that subcomponent's Builder. Hilt's
 * component managers find those builders through the entry-point interfaces each parent
 * implements. Children are therefore created in the order singleton, activity-retained, activity,
 * fragment, then view-with-fragment, with plain views under activities and services directly under
 * the root.
 */
package free.vpn.proxy.secure.privatevpn;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import free.vpn.proxy.secure.privatevpn.di.ApiModule;
import free.vpn.proxy.secure.privatevpn.di.BillingModule;
import free.vpn.proxy.secure.privatevpn.di.DatabaseModule;
import free.vpn.proxy.secure.privatevpn.di.FirebaseModule;
import free.vpn.proxy.secure.privatevpn.ui.home.HomeFragment_GeneratedInjector;
import free.vpn.proxy.secure.privatevpn.ui.home.HomeViewModel_HiltModule;
import free.vpn.proxy.secure.privatevpn.ui.intro.IntroFragment_GeneratedInjector;
import free.vpn.proxy.secure.privatevpn.ui.intro.IntroViewModel_HiltModule;
import free.vpn.proxy.secure.privatevpn.ui.mypurchased.MyPurchasedFragment_GeneratedInjector;
import free.vpn.proxy.secure.privatevpn.ui.mypurchased.MyPurchasedViewModel_HiltModule;
import free.vpn.proxy.secure.privatevpn.ui.purchase.PurchaseFragment_GeneratedInjector;
import free.vpn.proxy.secure.privatevpn.ui.purchase.PurchaseViewModel_HiltModule;
import free.vpn.proxy.secure.privatevpn.ui.servers.VpnServersFragment_GeneratedInjector;
import free.vpn.proxy.secure.privatevpn.ui.servers.VpnServersViewModel_HiltModule;
import free.vpn.proxy.secure.privatevpn.ui.settings.AboutFragment_GeneratedInjector;
import free.vpn.proxy.secure.privatevpn.ui.settings.SettingsFragment_GeneratedInjector;

import javax.inject.Singleton;

/**
 * Only a holder for the nested types Dagger reads; the private constructor prevents instantiating
 * the outer class.
 */
public final class MainApplication_HiltComponents {
  private MainApplication_HiltComponents() {}

  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is a child of a retained component
   * and sees its bindings, including the view-model modules.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so a fragment component needs an activity component first and inherits
   * the activity's bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so plain view components hang off the activity and never see fragment
   * bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in FragmentC, so views created inside a fragment can reach fragment-level bindings,
   * unlike ViewC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed directly in SingletonC: services skip the activity levels and see only root
   * bindings.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules =  {
          ApiModule.class,
          ApplicationContextModule.class,
          BillingModule.class,
          DatabaseModule.class,
          FirebaseModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements MainApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * The view-model modules sit at this level, so view models can use singleton and
   * activity-retained bindings but not activity or fragment ones. A scoped binding is kept as one
   * instance for this component's lifetime, which Hilt keeps across activity configuration
   * changes.
   */
  @Subcomponent(
      modules =  {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModule.class,
          IntroViewModel_HiltModule.class,
          ActivityCBuilderModule.class,
          MyPurchasedViewModel_HiltModule.class,
          PurchaseViewModel_HiltModule.class,
          VpnServersViewModel_HiltModule.class
      }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Adds nothing to ActivityRetainedComponentBuilder; it is the type the @Binds in
    // ActivityRetainedCBuilderModule maps.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Has no scope annotation, so this component caches no per-activity instances. Implementing
   * MainActivity_GeneratedInjector gives MainActivity its inject method.
   */
  @Subcomponent(
      modules =  {
          DefaultViewModelFactories.ActivityModule.class,
          HiltWrapper_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          ViewModelFactoryModules.ActivityModule.class
      }
  )
  public static abstract class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      DefaultViewModelFactories.ActivityEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Implements one injector per listed fragment; a fragment missing from this list has no inject
   * method here.
   */
  @Subcomponent(
      modules =  {
          DefaultViewModelFactories.FragmentModule.class,
          ViewWithFragmentCBuilderModule.class,
          ViewModelFactoryModules.FragmentModule.class
      }
  )
  public static abstract class FragmentC implements HomeFragment_GeneratedInjector,
      IntroFragment_GeneratedInjector,
      MyPurchasedFragment_GeneratedInjector,
      PurchaseFragment_GeneratedInjector,
      VpnServersFragment_GeneratedInjector,
      AboutFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      FragmentComponent,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Has no modules, so it offers only what ActivityC and its ancestors provide.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Has no modules; a service sees only SingletonC bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
