/*
 * Base component that tracks whether subclass setup has run: initialize calls onInitialize and
 * then sets the flag, and checkInitialized throws IllegalStateException until that has happened.
 */
package tagmanager;

import components.BaseComponent;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(ComponentContext context) {
        super(context);
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void initialize() {
        // If onInitialize throws, the flag stays false and checkInitialized keeps failing.
        onInitialize();
        this.initialized = true;
    }

    public abstract void onInitialize();
}
