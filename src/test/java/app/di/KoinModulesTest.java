/*
 * Launches the app so that its Koin graph exists, then resolves every registered definition from
 * the root scope and checks that each result is an instance of the definition's primary type.
 * Failures are collected instead of thrown, so one run lists every broken definition. The test
 * then resolves the classes that screens look up by type alone.
 */
package app.di;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.scope.Scope;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import picker.ServicePickerViewModel;
import homepage.HomePresenter;
import ixvelio.app.remove.Start;
import ixvelio.app.remove.repository.SubscriptionRepository;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorViewModel;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import plans.PremiumPlanViewModel;
import removebg.RemoveBgViewModel;
import session.EditSessionViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KoinModulesTest {

    /** Koin types the built screens ask for (by viewModel, sharedViewModel, getViewModel, inject). */
    private static final Class<?>[] SCREEN_LOOKUPS = {
            HomePresenter.class, EditSessionViewModel.class, RemoveBgViewModel.class,
            RemoveBackgroundMainEditorViewModel.class, anime.EditorViewModel.class, PremiumPlanViewModel.class,
            ServicePickerViewModel.class, app.render.RenderTypeViewModel.class, SubscriptionRepository.class,
    };

    @Test
    public void everyDefinitionOfEveryLoadedModuleBuildsItsObject() throws Exception {
        // This call must come first, because GlobalContext.INSTANCE.get() below has a Koin only
        // once launching the app has started it.
        Start.launchApp();
        Koin koin = GlobalContext.INSTANCE.get();
        Scope root = koin.getScopeRegistry().getRootScope();
        List<String> failures = new ArrayList<>();
        // The keys are the registry's index strings and are used only to label failures.
        for (Map.Entry<String, InstanceFactory<?>> entry : koin.getInstanceRegistry().getInstances().entrySet()) {
            BeanDefinition<?> definition = entry.getValue().getBeanDefinition();
            try {
                Object instance = root.get(definition.getPrimaryType(), definition.getQualifier(), null);
                // getPrimaryType is a Kotlin class, so it is mapped to a Java Class for
                // isInstance. A null result also fails isInstance and is recorded.
                if (!JvmClassMappingKt.getJavaClass(definition.getPrimaryType()).isInstance(instance)) {
                    failures.add(entry.getKey() + " built " + instance);
                }
            } catch (RuntimeException e) {
                // The caught exception may wrap the one that actually failed, so both its message
                // and the innermost cause are reported. Only RuntimeException is caught, so an
                // Error ends the whole test at once.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(entry.getKey() + ": " + e.getMessage() + " <- " + cause);
            }
        }
        // The joined failures are the assertion message, one per line, so the report shows every
        // broken definition.
        assertEquals(String.join("\n", failures), 0, failures.size());
        // This keeps the loop from passing vacuously on a nearly empty registry.
        assertTrue(koin.getInstanceRegistry().size() > 40);

        for (Class<?> type : SCREEN_LOOKUPS) {
            // No qualifier is given, so each type must resolve by class alone.
            assertTrue(type.getName(), type.isInstance(root.get(Reflection.getOrCreateKotlinClass(type), null, null)));
        }
    }
}
