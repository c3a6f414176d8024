package testing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Drives Swing from a test: runs code on the event thread and finds the dialogs that it opens.
 */
public final class Swing {

    private Swing() {
    }

    /** Runs the action on the event thread, waits for it and returns its result. */
    public static <T> T onEdt(Callable<T> action) throws Exception {
        FutureTask<T> task = new FutureTask<>(action);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    /** Starts the action on the event thread without waiting, for actions that open a modal dialog. */
    public static <T> CompletableFuture<T> later(Callable<T> action) {
        CompletableFuture<T> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                result.complete(action.call());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        });
        return result;
    }

    /** Waits for a showing dialog that holds a component of the given type and returns that component. */
    public static <T extends Component> T inDialog(Class<T> type) throws Exception {
        for (int i = 0; i < 400; i++) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    T c = w instanceof JDialog && w.isShowing() ? find(w, type) : null;
                    if (c != null) {
                        return c;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with a " + type.getSimpleName() + " showed");
    }

    private static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            T found = type.isInstance(c) ? type.cast(c) : c instanceof Container ? find((Container) c, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
