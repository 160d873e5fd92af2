/*
 * Lets a preference fragment be injected from its fragment component and get its ViewModels from
 * that component's factory. onAttach lets the superclass attach first, then wraps the host context
 * once and injects the fields, so injected members are ready before onCreate. The component
 * manager is built lazily under a lock, and both generatedComponent() and inject() read it.
 * getContext() and onGetLayoutInflater() return wrapped contexts, so lookups and inflated views
 * reach the same component.
 */
package free.vpn.proxy.secure.privatevpn.ui.settings;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AboutFragment: injects it on attach, wraps its context and inflater for the fragment
 * component, and hands Hilt's ViewModel factory to `by viewModels()`.
 */
public abstract class Hilt_AboutFragment extends PreferenceFragmentCompat implements GeneratedComponentManagerHolder {
  /**
   * The wrapped host context, built on first attach and reused afterwards; getContext() returns it
   * in place of the bare host context.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so that the double-checked locking in componentManager() gives other threads only a
   * fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops a fragment that is attached to a new host from being injected a second time.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  @Override
  public Context getContext() {
    // Null before attach and after detach, like Fragment.getContext().
    if (super.getContext() == null && componentContext == null) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so a failed injection is not tried again on a
      // later attach.
      injected = true;
      ((AboutFragment_GeneratedInjector) generatedComponent()).injectAboutFragment(UnsafeCasts.<AboutFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
