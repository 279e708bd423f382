package app.measure;

/**
 * A deferred entry point for {@link EventScheduler}. Refer to {@link #run()}.
 */
public final class DeferredCall implements Runnable {
  public final EventScheduler owner;
  public final EventRecord conditionalProperty;
  public final EventRecord paramBundle;
  public final long clearConditionalPropertyOnStart;
  public final boolean unlimitedConditionalProperties;

  /**
   * The arguments are captured when the call is created, so run() uses the values from scheduling
   * time, not later ones.
   */
  public DeferredCall(EventScheduler listener,
                       EventRecord firstRecord, EventRecord secondRecord,
                              long time, boolean flag) {
    owner = listener;
    conditionalProperty = firstRecord;
    paramBundle = secondRecord;
    clearConditionalPropertyOnStart = time;
    unlimitedConditionalProperties = flag;
  }

  // Hands the stored records, time and flag to the owner.
  @Override
  public final void run() {
    var scheduler = owner;
    var first = conditionalProperty;
    var second = paramBundle;
    var time = clearConditionalPropertyOnStart;
    var flag = unlimitedConditionalProperties;
    // This entry point always passes null as the final argument.
    scheduler.applyRecords(first, second, time, flag, null);
  }
}
