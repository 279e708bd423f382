package app.handlers;

import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.ArrayList;

/**
 * Task that runs the work selected by {@code kind} on the captured {@code target}; the default
 * work builds the app start trace metric with its sub-stages and hands it to the transport.
 */
@SuppressWarnings("ALL")
public final class TraceSubmitTask implements Runnable {
    public final int kind;
    public final Object target;

    public TraceSubmitTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((androidx.media3.ui.c_2) target).q();
                break;
            default: {
                AppStartTrace trace = (AppStartTrace) target;
                fg.m_2.b_2 appStart = fg.m_2.Y();
                appStart.u();
                fg.m_2.F(appStart.B, "_as");
                appStart.z(trace.F.A);
                appStart.A(trace.F.b(trace.I));
                // Capacity 3 matches the three stage metrics added below.
                ArrayList stages = new ArrayList<>(3);
                fg.m_2.b_2 uiStage = fg.m_2.Y();
                uiStage.u();
                fg.m_2.F(uiStage.B, "_astui");
                uiStage.z(trace.F.A);
                uiStage.A(trace.F.b(trace.G));
                stages.add((fg.m_2) uiStage.s());
                fg.m_2.b_2 firstDrawStage = fg.m_2.Y();
                firstDrawStage.u();
                fg.m_2.F(firstDrawStage.B, "_astfd");
                firstDrawStage.z(trace.G.A);
                firstDrawStage.A(trace.G.b(trace.H));
                stages.add((fg.m_2) firstDrawStage.s());
                fg.m_2.b_2 initStage = fg.m_2.Y();
                initStage.u();
                fg.m_2.F(initStage.B, "_asti");
                initStage.z(trace.H.A);
                initStage.A(trace.H.b(trace.I));
                stages.add((fg.m_2) initStage.s());
                appStart.u();
                fg.m_2.I(appStart.B, stages);
                // The session comes from J.a() when the task runs, not when it was created.
                fg.k_2 session = trace.J.a();
                appStart.u();
                fg.m_2.K(appStart.B, session);
                dg.f_2 transport = trace.B;
                fg.m_2 metric = appStart.s();
                fg.d_2 processState = fg.d_2.FOREGROUND_BACKGROUND;
                transport.I.execute(new b2.l_2(transport, metric, processState, 1));
                break;
            }
        }
    }
}
