package app.di;

import anime.EditorViewModel;
import app.crop.CropImageViewModel;
import app.erase.EraseViewModel;
import app.photo.ui.EditBackgroundViewModel;
import app.render.RenderTypeViewModel;
import app.ui.ImageCallProcessor;
import application.ApplicationViewModel;
import export.ExportViewModel;
import image.ImageViewModel;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.ModuleDSLKt;
import picker.ServicePickerViewModel;
import processing.ImageProcessor;
import removebg.RemoveBgViewModel;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorViewModel;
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
    public static final Module featureModule = ModuleDSLKt.module(false, FeatureModuleDefinitions.INSTANCE);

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
            StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            // Every registration below reuses this Factory kind. Unlike TimeRepository and
            // KronosClock in ClockModules, none of them is kept between lookups.
            Kind kind = Kind.Factory;
            EmptyList emptyTypes = EmptyList.INSTANCE;
            BeanDefinition beanDefinition = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ImageProcessor.class), null, imageProcessorDefinition, kind, emptyTypes);
            // The index key is derived from the primary type alone, with no name and the root
            // qualifier. Registering the same type twice produces the same key.
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition));
            ImageViewModelDefinition imageViewModelDefinition = ImageViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition2 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ImageViewModel.class), null, imageViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition2.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition2));
            EditSessionViewModelDefinition editSessionViewModelDefinition = EditSessionViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition3 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EditSessionViewModel.class), null, editSessionViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition3.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition3));
            ExportViewModelDefinition exportViewModelDefinition = ExportViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition4 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ExportViewModel.class), null, exportViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition4.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition4));
            // Dependencies are resolved only when the definition runs, not here. Modules supplying
            // BitmapHandler, SubscriptionRepository, Context and RestServerInterface must be loaded
            // before the first lookup.
            RemoveViewModelDefinition removeViewModelDefinition = RemoveViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition5 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RemoveBgViewModel.class), null, removeViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition5.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition5));
            // TrackingViewModel also resolves AnalyticsTracker, so a module defining that type
            // must be loaded too.
            TrackingViewModelDefinition trackingViewModelDefinition = TrackingViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition6 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TrackingViewModel.class), null, trackingViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition6.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition6));
            SubscriptionViewModelDefinition subscriptionViewModelDefinition = SubscriptionViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition7 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), null, subscriptionViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition7.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition7));
            ApplicationViewModelDefinition applicationViewModelDefinition = ApplicationViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition8 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ApplicationViewModel.class), null, applicationViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition8.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition8));
            // ImageCallProcessor is registered exactly like the view models, as a per-lookup
            // factory.
            ImageCallProcessorDefinition imageCallProcessorDefinition = ImageCallProcessorDefinition.INSTANCE;
            BeanDefinition beanDefinition9 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ImageCallProcessor.class), null, imageCallProcessorDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition9.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition9));
            RemoveViewModelFactory removeViewModelFactory = RemoveViewModelFactory.INSTANCE;
            // Lookups of EditorViewModel are served by RemoveViewModelFactory. Whatever it returns
            // is handed to callers as an EditorViewModel.
            BeanDefinition beanDefinition10 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EditorViewModel.class), null, removeViewModelFactory, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition10.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition10));
            EraseViewModelFactory eraseViewModelFactory = EraseViewModelFactory.INSTANCE;
            BeanDefinition beanDefinition11 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EraseViewModel.class), null, eraseViewModelFactory, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition11.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition11));
            TaskViewModelFactory taskViewModelFactory = TaskViewModelFactory.INSTANCE;
            // RenderTypeViewModel is served by TaskViewModelFactory, while TaskViewModel itself
            // uses TaskViewModelDefinition below.
            BeanDefinition beanDefinition12 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RenderTypeViewModel.class), null, taskViewModelFactory, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition12.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition12));
            TaskViewModelDefinition taskViewModelDefinition = TaskViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition13 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TaskViewModel.class), null, taskViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition13.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition13));
            MainEditorViewModelDefinition mainEditorViewModelDefinition = MainEditorViewModelDefinition.INSTANCE;
            // RemoveBackgroundMainEditorViewModel is served by MainEditorViewModelDefinition.
            BeanDefinition beanDefinition14 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RemoveBackgroundMainEditorViewModel.class), null, mainEditorViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition14.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition14));
            ServicePickerViewModelDefinition servicePickerViewModelDefinition = ServicePickerViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition15 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ServicePickerViewModel.class), null, servicePickerViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition15.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition15));
            EditBackgroundViewModelDefinition editBackgroundViewModelDefinition = EditBackgroundViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition16 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EditBackgroundViewModel.class), null, editBackgroundViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition16.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition16));
            CropImageViewModelDefinition cropImageViewModelDefinition = CropImageViewModelDefinition.INSTANCE;
            BeanDefinition beanDefinition17 = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CropImageViewModel.class), null, cropImageViewModelDefinition, kind, emptyTypes);
            $this$module.saveMapping(BeanDefinitionKt.indexKey(beanDefinition17.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(beanDefinition17));
            // The module is filled by side effect. Returning Unit only satisfies Function1.
            return Unit.INSTANCE;
        }
    }
}
