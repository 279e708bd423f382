package app.di;

import ab.cq2;
import application.ApplicationViewModel;
import app.photo.ui.EditBackgroundViewModel;
import app.crop.CropImageViewModel;
import editor.EditorViewModel;
import erase.EraseViewModel;
import export.ExportViewModel;
import image.ImageViewModel;
import app.ui.ImageCallProcessor;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import removebg.editor.RemoveBackgroundMainEditorViewModel;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import picker.ServicePickerViewModel;
import processing.ImageProcessor;
import remove.RemoveViewModel;
import app.render.RenderTypeViewModel;
import session.EditSessionViewModel;
import subscription.SubscriptionViewModel;
import task.TaskViewModel;
import tracking.TrackingViewModel;

/**
 * Feature module. All seventeen definitions are factories in the root scope with no name, so every
 * lookup creates a fresh instance and nothing is cached.
 */
public final class FeatureModules {
    /**
     * Built once, when this class is statically initialised.
     */
    public static final Module featureModule = cq2.v(false, FeatureModuleDefinitions.INSTANCE, 1);

    public static final class FeatureModuleDefinitions extends Lambda implements Function1 {
        public static final FeatureModuleDefinitions INSTANCE = new FeatureModuleDefinitions();

        public FeatureModuleDefinitions() {
            super(1);
        }

        @Override
        public final Object invoke(Object m) {
            Module $this$module = (Module) m;
            Intrinsics.checkNotNullParameter($this$module, "$this$module");
            ImageProcessorDefinition imageProcessorDefinition = ImageProcessorDefinition.INSTANCE;
            StringQualifier rootQualifier = ScopeRegistry.rootScopeQualifier;
            // Every registration below reuses this Factory kind. Unlike TimeRepository and
            // KronosClock in ClockModules, none of them is kept between lookups.
            Kind kind = Kind.Factory;
            EmptyList emptyTypes = EmptyList.INSTANCE;
            BeanDefinition beanDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ImageProcessor.class), null, imageProcessorDefinition, kind, emptyTypes);
            // The index key is derived from the primary type alone, with no name and the root
            // qualifier. Registering the same type twice produces the same key.
            e0.c_2.b(beanDefinition, $this$module, a1.e_2.j(beanDefinition.primaryType, null, rootQualifier), false);
            ImageViewModelDefinition imageViewModelDefinition = ImageViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition2 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ImageViewModel.class), null, imageViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition2, $this$module, a1.e_2.j(beanDefinition2.primaryType, null, rootQualifier), false);
            EditSessionViewModelDefinition editSessionViewModelDefinition = EditSessionViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition3 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EditSessionViewModel.class), null, editSessionViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition3, $this$module, a1.e_2.j(beanDefinition3.primaryType, null, rootQualifier), false);
            ExportViewModelDefinition exportViewModelDefinition = ExportViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition4 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ExportViewModel.class), null, exportViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition4, $this$module, a1.e_2.j(beanDefinition4.primaryType, null, rootQualifier), false);
            // Dependencies are resolved only when the definition runs, not here. Modules supplying
            // BitmapHandler, SubscriptionRepository, Context and ConfigProvider must be loaded
            // before the first lookup.
            RemoveViewModelDefinition removeViewModelDefinition = RemoveViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition5 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RemoveViewModel.class), null, removeViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition5, $this$module, a1.e_2.j(beanDefinition5.primaryType, null, rootQualifier), false);
            // TrackingViewModel also resolves AnalyticsTracker, so a module defining that type
            // must be loaded too.
            TrackingViewModelDefinition trackingViewModelDefinition = TrackingViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition6 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TrackingViewModel.class), null, trackingViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition6, $this$module, a1.e_2.j(beanDefinition6.primaryType, null, rootQualifier), false);
            SubscriptionViewModelDefinition subscriptionViewModelDefinition = SubscriptionViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition7 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), null, subscriptionViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition7, $this$module, a1.e_2.j(beanDefinition7.primaryType, null, rootQualifier), false);
            ApplicationViewModelDefinition applicationViewModelDefinition = ApplicationViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition8 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ApplicationViewModel.class), null, applicationViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition8, $this$module, a1.e_2.j(beanDefinition8.primaryType, null, rootQualifier), false);
            // ImageCallProcessor is registered exactly like the view models, as a per-lookup
            // factory.
            ImageCallProcessorDefinition imageCallProcessorDefinition = ImageCallProcessorDefinition.INSTANCE;
            BeanDefinition beanDefinition9 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ImageCallProcessor.class), null, imageCallProcessorDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition9, $this$module, a1.e_2.j(beanDefinition9.primaryType, null, rootQualifier), false);
            RemoveViewModelFactory removeViewModelFactory = RemoveViewModelFactory.INSTANCE;
            // Lookups of EditorViewModel are served by RemoveViewModelFactory. Whatever it returns
            // is handed to callers as an EditorViewModel.
            BeanDefinition beanDefinition10 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EditorViewModel.class), null, removeViewModelFactory, kind, emptyTypes);
            e0.c_2.b(beanDefinition10, $this$module, a1.e_2.j(beanDefinition10.primaryType, null, rootQualifier), false);
            EraseViewModelFactory eraseViewModelFactory = EraseViewModelFactory.INSTANCE;
            BeanDefinition beanDefinition11 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EraseViewModel.class), null, eraseViewModelFactory, kind, emptyTypes);
            e0.c_2.b(beanDefinition11, $this$module, a1.e_2.j(beanDefinition11.primaryType, null, rootQualifier), false);
            TaskViewModelFactory taskViewModelFactory = TaskViewModelFactory.INSTANCE;
            // RenderTypeViewModel is served by TaskViewModelFactory, while TaskViewModel itself
            // uses TaskViewModelDefinition below.
            BeanDefinition beanDefinition12 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RenderTypeViewModel.class), null, taskViewModelFactory, kind, emptyTypes);
            e0.c_2.b(beanDefinition12, $this$module, a1.e_2.j(beanDefinition12.primaryType, null, rootQualifier), false);
            TaskViewModelDefinition taskViewModelDefinition = TaskViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition13 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TaskViewModel.class), null, taskViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition13, $this$module, a1.e_2.j(beanDefinition13.primaryType, null, rootQualifier), false);
            MainEditorViewModelDefinition mainEditorViewModelDefinition = MainEditorViewModelDefinition.INSTANCE;
            // RemoveBackgroundMainEditorViewModel is served by MainEditorViewModelDefinition.
            BeanDefinition beanDefinition14 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RemoveBackgroundMainEditorViewModel.class), null, mainEditorViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition14, $this$module, a1.e_2.j(beanDefinition14.primaryType, null, rootQualifier), false);
            ServicePickerViewModelDefinition servicePickerViewModelDefinition = ServicePickerViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition15 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ServicePickerViewModel.class), null, servicePickerViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition15, $this$module, a1.e_2.j(beanDefinition15.primaryType, null, rootQualifier), false);
            EditBackgroundViewModelDefinition editBackgroundViewModelDefinition = EditBackgroundViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition16 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EditBackgroundViewModel.class), null, editBackgroundViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition16, $this$module, a1.e_2.j(beanDefinition16.primaryType, null, rootQualifier), false);
            CropImageViewModelDefinition cropImageViewModelDefinition = CropImageViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition17 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CropImageViewModel.class), null, cropImageViewModelDefinition, kind, emptyTypes);
            e0.c_2.b(beanDefinition17, $this$module, a1.e_2.j(beanDefinition17.primaryType, null, rootQualifier), false);
            // The module is filled by side effect. Returning Unit only satisfies Function1.
            return Unit.INSTANCE;
        }
    }
}
