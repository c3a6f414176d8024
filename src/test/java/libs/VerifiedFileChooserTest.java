/*
 * Tests VerifiedFileChooser's open path: an existing file is returned and remembered as the last
 * verified target, while a missing one brings up an error box naming it, returns null and leaves
 * the remembered target unchanged. The modal chooser runs queued on the event thread while the
 * test thread fills it in.
 */
package libs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testing.Swing;

class VerifiedFileChooserTest {

    @Test
    void getOpenTargetKeepsAnExistingFileAndRefusesAMissingOne(@TempDir File dir) throws Exception {
        File existing = new File(dir, "class.png");
        existing.createNewFile();
        VerifiedFileChooser chooser = new VerifiedFileChooser(null, null, null, "Image Files", "png");

        assertEquals(existing, open(chooser, existing).get(20, TimeUnit.SECONDS));
        assertEquals(existing, chooser.getLastVerifiedOpenTarget());

        CompletableFuture<File> opened = open(chooser, new File(dir, "missing.png"));
        JOptionPane error = Swing.inDialog(JOptionPane.class);
        assertEquals("missing.png does not exist!", error.getMessage());
        Swing.onEdt(() -> {
            error.setValue(JOptionPane.OK_OPTION);
            return null;
        });
        assertNull(opened.get(20, TimeUnit.SECONDS));
        assertEquals(existing, chooser.getLastVerifiedOpenTarget());
    }

    private static CompletableFuture<File> open(VerifiedFileChooser chooser, File choice) throws Exception {
        // getOpenTarget blocks in the modal chooser, so it is queued with later; the future
        // completes once the chooser and any error box have closed.
        CompletableFuture<File> opened = Swing.later(() -> chooser.getOpenTarget("Open", "Not Found"));
        JFileChooser dialog = Swing.inDialog(JFileChooser.class);
        Swing.onEdt(() -> {
            dialog.setSelectedFile(choice);
            dialog.approveSelection();
            return null;
        });
        return opened;
    }
}
