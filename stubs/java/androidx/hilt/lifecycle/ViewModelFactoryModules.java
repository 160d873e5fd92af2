/*
 * Stand-in for androidx.hilt:hilt-lifecycle-viewmodel (1.0.0-alpha), which no registry here
 * serves: the two modules the component installs.
 */
package androidx.hilt.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.DefaultActivityViewModelFactory;
import dagger.hilt.android.internal.lifecycle.DefaultFragmentViewModelFactory;
import dagger.multibindings.IntoSet;

import java.util.Map;

import javax.inject.Provider;

/**
 * Contributes the factory that Hilt's default ViewModel factories hand to `by viewModels()`: a
 * ViewModel with an assisted factory in the map is built through it, any other through the
 * platform's SavedStateViewModelFactory.
 */
public final class ViewModelFactoryModules {
  private ViewModelFactoryModules() {}

  @Module
  public static final class ActivityModule {
    private ActivityModule() {}

    @Provides
    @IntoSet
    @DefaultActivityViewModelFactory
    static ViewModelProvider.Factory provideFactory(Activity activity, Application application,
        Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
      ComponentActivity owner = (ComponentActivity) activity;
      Bundle defaultArgs = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
      return new HiltViewModelFactory(owner, defaultArgs, application, viewModelFactories);
    }
  }

  @Module
  public static final class FragmentModule {
    private FragmentModule() {}

    @Provides
    @IntoSet
    @DefaultFragmentViewModelFactory
    static ViewModelProvider.Factory provideFactory(Fragment fragment, Application application,
        Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
      return new HiltViewModelFactory(fragment, fragment.getArguments(), application,
          viewModelFactories);
    }
  }

  static final class HiltViewModelFactory implements ViewModelProvider.Factory {
    private final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories;
    private final SavedStateViewModelFactory delegate;
    private final AbstractSavedStateViewModelFactory assisted;

    HiltViewModelFactory(SavedStateRegistryOwner owner, Bundle defaultArgs, Application application,
        Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> viewModelFactories) {
      this.viewModelFactories = viewModelFactories;
      this.delegate = new SavedStateViewModelFactory(application, owner, defaultArgs);
      this.assisted = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass,
            @NonNull SavedStateHandle handle) {
          return (T) viewModelFactories.get(modelClass.getName()).get().create(handle);
        }
      };
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      if (viewModelFactories.containsKey(modelClass.getName())) {
        return assisted.create(modelClass);
      }
      return delegate.create(modelClass);
    }
  }
}
