/*
 * Declares the Koin module for the app's feature view models and image helpers. module() runs
 * FeatureModuleDefinitions once, and that lambda registers seventeen definitions. Each is
 * registered as Kind.Factory in the root scope with no qualifier and no extra bound types, so
 * every lookup of one of these types runs its definition again and returns a new object. Each
 * definition object resolves its own constructor dependencies from the requesting scope. This
 * module therefore only maps types to definitions and relies on the modules that supply those
 * dependencies being loaded alongside it.
 */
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

public final class FeatureModules {
    /**
     * false is module()'s createdAtStart flag. Here it changes nothing, because only factory
     * definitions are registered and none is added to the eager instances.
     */
    public static final Module featureModule = ModuleDSLKt.module(false, FeatureModuleDefinitions.INSTANCE);

    public static final class FeatureModuleDefinitions extends Lambda implements Function1 {
        public static final FeatureModuleDefinitions INSTANCE = new FeatureModuleDefinitions();

        public FeatureModuleDefinitions() {
            super(1);
        }

        @Override
        public final Object invoke(Object m) {
            Module module = (Module) m;
            Intrinsics.checkNotNullParameter(module, "$this$module");
            ImageProcessorDefinition imageProcessorDefinition = ImageProcessorDefinition.INSTANCE;
            // The root scope qualifier is fetched once and reused for every bean, so every key
            // indexes into the root scope.
            StringQualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
            // All seventeen registrations share one Kind.Factory value. Unlike ClockModules, no
            // singleton kind is used, so there is no SingleInstanceFactory and no eager-instance
            // step.
            Kind kind = Kind.Factory;
            // An empty secondary-type list means each bean is found only by its primary type, not
            // by any supertype or interface.
            EmptyList emptyTypes = EmptyList.INSTANCE;
            // Pattern repeated for every bean: build the definition with its primary type, key it
            // with indexKey(type, null, rootQualifier), and store it behind a
            // FactoryInstanceFactory.
            BeanDefinition imageProcessorBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ImageProcessor.class), null, imageProcessorDefinition, kind, emptyTypes);
            // The key is derived from the class named in the BeanDefinition, not from the
            // definition object. Two beans here with the same primary type would therefore share
            // one key.
            module.saveMapping(BeanDefinitionKt.indexKey(imageProcessorBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(imageProcessorBean));
            ImageViewModelDefinition imageViewModelDefinition = ImageViewModelDefinition.INSTANCE;
            BeanDefinition imageViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ImageViewModel.class), null, imageViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(imageViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(imageViewModelBean));
            EditSessionViewModelDefinition editSessionViewModelDefinition = EditSessionViewModelDefinition.INSTANCE;
            BeanDefinition editSessionViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EditSessionViewModel.class), null, editSessionViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(editSessionViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(editSessionViewModelBean));
            ExportViewModelDefinition exportViewModelDefinition = ExportViewModelDefinition.INSTANCE;
            BeanDefinition exportViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ExportViewModel.class), null, exportViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(exportViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(exportViewModelBean));
            // Dependencies are resolved only when the definition runs, not here. Modules supplying
            // BitmapHandler, SubscriptionRepository, Context and RestServerInterface must be loaded
            // before the first lookup.
            RemoveViewModelDefinition removeViewModelDefinition = RemoveViewModelDefinition.INSTANCE;
            BeanDefinition removeBgViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RemoveBgViewModel.class), null, removeViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(removeBgViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(removeBgViewModelBean));
            TrackingViewModelDefinition trackingViewModelDefinition = TrackingViewModelDefinition.INSTANCE;
            BeanDefinition trackingViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TrackingViewModel.class), null, trackingViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(trackingViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(trackingViewModelBean));
            SubscriptionViewModelDefinition subscriptionViewModelDefinition = SubscriptionViewModelDefinition.INSTANCE;
            BeanDefinition subscriptionViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), null, subscriptionViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(subscriptionViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(subscriptionViewModelBean));
            // ApplicationViewModelDefinition and ImageCallProcessorDefinition take the same four
            // dependencies in the same order, so both rely on the same supplying modules.
            ApplicationViewModelDefinition applicationViewModelDefinition = ApplicationViewModelDefinition.INSTANCE;
            BeanDefinition applicationViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ApplicationViewModel.class), null, applicationViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(applicationViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(applicationViewModelBean));
            ImageCallProcessorDefinition imageCallProcessorDefinition = ImageCallProcessorDefinition.INSTANCE;
            BeanDefinition imageCallProcessorBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ImageCallProcessor.class), null, imageCallProcessorDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(imageCallProcessorBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(imageCallProcessorBean));
            RemoveViewModelFactory removeViewModelFactory = RemoveViewModelFactory.INSTANCE;
            // Lookups by EditorViewModel are answered by RemoveViewModelFactory, because the key
            // comes from the class given in this BeanDefinition.
            BeanDefinition editorViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EditorViewModel.class), null, removeViewModelFactory, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(editorViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(editorViewModelBean));
            EraseViewModelFactory eraseViewModelFactory = EraseViewModelFactory.INSTANCE;
            BeanDefinition eraseViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EraseViewModel.class), null, eraseViewModelFactory, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(eraseViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(eraseViewModelBean));
            TaskViewModelFactory taskViewModelFactory = TaskViewModelFactory.INSTANCE;
            // RenderTypeViewModel is keyed to TaskViewModelFactory, while TaskViewModel below uses
            // the separate TaskViewModelDefinition.
            BeanDefinition renderTypeViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RenderTypeViewModel.class), null, taskViewModelFactory, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(renderTypeViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(renderTypeViewModelBean));
            TaskViewModelDefinition taskViewModelDefinition = TaskViewModelDefinition.INSTANCE;
            BeanDefinition taskViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(TaskViewModel.class), null, taskViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(taskViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(taskViewModelBean));
            MainEditorViewModelDefinition mainEditorViewModelDefinition = MainEditorViewModelDefinition.INSTANCE;
            // The key is built from this fully qualified class, so the package of
            // RemoveBackgroundMainEditorViewModel decides which lookups reach this definition.
            BeanDefinition mainEditorViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(RemoveBackgroundMainEditorViewModel.class), null, mainEditorViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(mainEditorViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(mainEditorViewModelBean));
            ServicePickerViewModelDefinition servicePickerViewModelDefinition = ServicePickerViewModelDefinition.INSTANCE;
            BeanDefinition servicePickerViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(ServicePickerViewModel.class), null, servicePickerViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(servicePickerViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(servicePickerViewModelBean));
            EditBackgroundViewModelDefinition editBackgroundViewModelDefinition = EditBackgroundViewModelDefinition.INSTANCE;
            BeanDefinition editBackgroundViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(EditBackgroundViewModel.class), null, editBackgroundViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(editBackgroundViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(editBackgroundViewModelBean));
            CropImageViewModelDefinition cropImageViewModelDefinition = CropImageViewModelDefinition.INSTANCE;
            BeanDefinition cropImageViewModelBean = new BeanDefinition<>(rootQualifier, Reflection.getOrCreateKotlinClass(CropImageViewModel.class), null, cropImageViewModelDefinition, kind, emptyTypes);
            module.saveMapping(BeanDefinitionKt.indexKey(cropImageViewModelBean.getPrimaryType(), null, rootQualifier), new FactoryInstanceFactory(cropImageViewModelBean));
            // Every registration above has already taken effect through saveMapping; Unit is only
            // the Function1 result.
            return Unit.INSTANCE;
        }
    }
}
