/*
 * Runs GuiMain end to end against a local StandInSite loaded from a temporary JSON file of users,
 * courses and enrolments, and drives its private widgets by reflection on the event thread. The
 * site starts once for the class; each test opens a fresh GuiMain through main, polls for its
 * frame and disposes every window afterwards. Tests sign in, pick a course row, click buttons and
 * compare list rows, the student count, album cells and saved files. The save helper answers the
 * modal dialogs from the test thread while the click runs queued on the event thread.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import moodle.StandInSite;
import testing.Swing;

class GuiMainTest {

    @TempDir
    static File dir;
    static StandInSite site;
    GuiMain gui;

    @BeforeAll
    static void startSite() throws Exception {
        picture("abe.png", Color.BLUE);
        picture("cleo.png", Color.RED);
        File data = new File(dir, "site.json");
        // The teacher (id 2) edits ZOO, ALG and BIO but is not enrolled in ART, so the course list
        // gets three rows; BIO (id 10) also has a second teacher and three students, two of them
        // with pictures.
        Files.writeString(data.toPath(), """
                {"users": [
                  {"id": 2, "username": "teacher", "password": "secret", "fullname": "Tess Reed", "idnumber": "T-1"},
                  {"id": 3, "username": "helper", "password": "x", "fullname": "Hal Berg", "idnumber": "T-2"},
                  {"id": 7, "username": "cleo", "password": "x", "fullname": "Cleo Ames", "idnumber": "S-30", "picture": "cleo.png"},
                  {"id": 8, "username": "ben", "password": "x", "fullname": "Ben Cole", "idnumber": "S-10"},
                  {"id": 9, "username": "abe", "password": "x", "fullname": "Abe Dorn", "idnumber": "S-20", "picture": "abe.png"}],
                 "courses": [
                  {"id": 30, "shortname": "ZOO", "fullname": "Zoology"},
                  {"id": 10, "shortname": "BIO", "fullname": "Biology"},
                  {"id": 20, "shortname": "ALG", "fullname": "Algebra"},
                  {"id": 40, "shortname": "ART", "fullname": "Art"}],
                 "enrolments": [
                  {"course": 30, "user": 2, "role": "editingteacher"},
                  {"course": 20, "user": 2, "role": "editingteacher"},
                  {"course": 10, "user": 2, "role": "editingteacher"},
                  {"course": 10, "user": 3, "role": "teacher"},
                  {"course": 10, "user": 7, "role": "student"},
                  {"course": 10, "user": 8, "role": "student"},
                  {"course": 10, "user": 9, "role": "student"},
                  {"course": 40, "user": 8, "role": "student"}]}
                """);
        // Port 0 lets the system pick a free port; site.home() reports the one actually bound.
        site = new StandInSite(0, data);
    }

    @AfterAll
    static void stopSite() {
        site.stop();
    }

    @BeforeEach
    void startProgram() throws Exception {
        GuiMain.main(new String[0]);
        // Polls every 50 ms, at most 400 times (about 20 s), until a showing GuiMain frame exists;
        // if none appears, gui stays null and each test fails on first use.
        for (int i = 0; gui == null && i < 400; i++) {
            Thread.sleep(50);
            gui = Swing.onEdt(() -> {
                // Frame.getFrames can still list frames disposed by earlier tests, so the
                // isShowing check picks out the one just opened.
                for (Frame f : Frame.getFrames()) {
                    if (f instanceof GuiMain && f.isShowing()) {
                        return (GuiMain) f;
                    }
                }
                return null;
            });
        }
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Disposing every window, the album and dialogs included, keeps the next test from finding
        // stale frames or dialogs.
        Swing.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    @Test
    void startShowsTheIconAndTheInfoRows() throws Exception {
        assertTrue(gui.getIconImage().getWidth(null) > 0);
        String[] formats = ImageIO.getWriterFormatNames();
        // Sorts case-insensitively and breaks ties in reverse natural order, so of jpg and JPG the
        // lowercase name, having the larger code point, comes first.
        Arrays.sort(formats, String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.reverseOrder()));
        assertEquals(List.of("  ", "  Moodle Class Album v1.00", "  by Alex Sample", "  ",
                "  Supported Image Formats:", "  " + String.join(", ", formats)), rows());
    }

    @Test
    void fetchCoursesListsTheUsersCoursesByFullNameOrError() throws Exception {
        signIn("secret");
        // Rows come back sorted by full name, not by id (30, 10, 20) or file order, and ART is
        // absent because the teacher isn't enrolled in it.
        assertEquals(List.of("<html>Algebra</html>", "<html>Biology</html>", "<html>Zoology</html>"), rows());
        signIn("wrong");
        assertEquals(List.of("ERROR"), rows());
    }

    @Test
    void countLeavesOutTeachersAndStaysWithNoCourseSelected() throws Exception {
        signIn("secret");
        // Row 1 is Biology, the only course with students.
        select(1);
        click("bCount");
        // BIO has five enrolled users; leaving out the two teachers leaves 3, and clearing the
        // selection then keeps that number instead of resetting it.
        assertEquals("3", component("tfNumberOfStudents", JTextComponent.class).getText());
        select(-1);
        click("bCount");
        assertEquals("3", component("tfNumberOfStudents", JTextComponent.class).getText());
    }

    @Test
    void createAlbumShowsTheStudentsInTheChosenOrderWithTheirPictures() throws Exception {
        signIn("secret");
        select(1);
        Swing.onEdt(() -> {
            // The expected captions show index 1 ordering by ID number (S-10, S-20, S-30) and,
            // further down, index 0 ordering by full name.
            component("cbSortOrder", JComboBox.class).setSelectedIndex(1);
            return null;
        });
        click("bCreateAlbum");
        List<Component> cells = cells();
        assertEquals(List.of("<html><center>S-10<br>Ben Cole</center></html>",
                "<html><center>S-20<br>Abe Dorn</center></html>",
                "<html><center>S-30<br>Cleo Ames</center></html>"), tags(cells));
        // Pixel (5,5) of each icon: Ben has no picture on the site, so his cell is expected white,
        // while Abe and Cleo show their generated blue and red images.
        assertEquals(List.of(Color.WHITE.getRGB(), Color.BLUE.getRGB(), Color.RED.getRGB()), pixels(cells));

        Swing.onEdt(() -> {
            component("cbSortOrder", JComboBox.class).setSelectedIndex(0);
            // With ID numbers off, each caption loses its ID line and the <br>.
            component("cbIncludeIDNumbers", AbstractButton.class).setSelected(false);
            return null;
        });
        click("bCreateAlbum");
        assertEquals(List.of("<html><center>Abe Dorn</center></html>", "<html><center>Ben Cole</center></html>",
                "<html><center>Cleo Ames</center></html>"), tags(cells()));

        JFrame album = component("window", JFrame.class);
        select(-1);
        click("bCreateAlbum");
        // Creating with no course selected must leave the same album frame in place, checked by
        // identity.
        assertSame(album, component("window", JFrame.class));
    }

    @Test
    void saveAlbumWritesTheExtensionsFormatReplacesOnlyOnYesAndTellsOfFailure() throws Exception {
        signIn("secret");
        select(1);
        click("bCreateAlbum");
        Component panel = component("window", JFrame.class).getContentPane().getComponent(1);

        File jpg = new File(dir, "album.jpg");
        // A new file raises no replace question, so no answer is passed.
        save(jpg, null);
        // ImageIO names its JPEG reader format JPEG but its PNG reader png, hence the differing
        // expected strings.
        assertSaved(jpg, "JPEG", panel);

        File png = new File(dir, "album.png");
        Files.writeString(png.toPath(), "old");
        // The existing png makes saving ask to replace it; NO must keep the old bytes and YES must
        // overwrite them.
        save(png, JOptionPane.NO_OPTION);
        assertEquals("old", Files.readString(png.toPath()));
        save(png, JOptionPane.YES_OPTION);
        assertSaved(png, "png", panel);

        File wbmp = new File(dir, "album.wbmp");
        // ImageIO's WBMP writer accepts only one-bit images, so the colour album can't be written
        // as wbmp; the test expects an error box, answered with OK, and no file.
        assertEquals(JOptionPane.ERROR_MESSAGE, save(wbmp, JOptionPane.OK_OPTION).getMessageType());
        assertFalse(wbmp.exists());
    }

    private static void picture(String name, Color color) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 40, 30);
        ImageIO.write(image, "png", new File(dir, name));
    }

    /**
     * Reads a private GuiMain field by name; a wrong name throws NoSuchFieldException and a wrong
     * type ClassCastException.
     */
    private <T> T component(String name, Class<T> type) throws Exception {
        java.lang.reflect.Field field = GuiMain.class.getDeclaredField(name);
        field.setAccessible(true);
        return type.cast(field.get(gui));
    }

    /**
     * doClick fires the listeners synchronously inside onEdt, so the action listeners have
     * returned before this method does.
     */
    private void click(String button) throws Exception {
        Swing.onEdt(() -> {
            component(button, AbstractButton.class).doClick();
            return null;
        });
    }

    private void signIn(String password) throws Exception {
        Swing.onEdt(() -> {
            component("tfMoodleHome", JTextComponent.class).setText(site.home() + "/");
            component("tfUsername", JTextComponent.class).setText("teacher");
            component("pfPassword", JTextComponent.class).setText(password);
            return null;
        });
        click("bFetchCourses");
    }

    private void select(int row) throws Exception {
        Swing.onEdt(() -> {
            JList<?> list = component("lCourses", JList.class);
            if (row < 0) {
                list.clearSelection();
            } else {
                list.setSelectedIndex(row);
            }
            return null;
        });
    }

    /**
     * The cast assumes every row in the list model is a String.
     */
    private List<String> rows() throws Exception {
        return Swing.onEdt(() -> {
            JList<?> list = component("lCourses", JList.class);
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                rows.add((String) list.getModel().getElementAt(i));
            }
            return rows;
        });
    }

    /**
     * Takes content-pane child 1 as the album's cell panel; tags and pixels then read child 2 of
     * each cell as the caption label and child 0 as the picture label.
     */
    private List<Component> cells() throws Exception {
        Container panel = (Container) component("window", JFrame.class).getContentPane().getComponent(1);
        return Arrays.asList(panel.getComponents());
    }

    private static List<String> tags(List<Component> cells) {
        List<String> tags = new ArrayList<>();
        for (Component cell : cells) {
            tags.add(((JLabel) ((Container) cell).getComponent(2)).getText());
        }
        return tags;
    }

    private static List<Integer> pixels(List<Component> cells) {
        List<Integer> pixels = new ArrayList<>();
        for (Component cell : cells) {
            ImageIcon icon = (ImageIcon) ((JLabel) ((Container) cell).getComponent(0)).getIcon();
            pixels.add(((BufferedImage) icon.getImage()).getRGB(5, 5));
        }
        return pixels;
    }

    /**
     * The click is queued with later because the modal chooser would block onEdt; the test thread
     * fills in and approves the chooser, then, when an answer is given, sets it on the option
     * pane, which closes its dialog, and finally waits up to 20 s so the file is written before
     * any assertion.
     */
    private JOptionPane save(File file, Integer answer) throws Exception {
        CompletableFuture<Object> saved = Swing.later(() -> {
            component("bSaveAlbum", AbstractButton.class).doClick();
            return null;
        });
        JFileChooser chooser = Swing.inDialog(JFileChooser.class);
        Swing.onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
        JOptionPane question = answer == null ? null : Swing.inDialog(JOptionPane.class);
        if (question != null) {
            Swing.onEdt(() -> {
                question.setValue(answer);
                return null;
            });
        }
        saved.get(20, TimeUnit.SECONDS);
        return question;
    }

    /**
     * Reads the format from the file's bytes instead of going by its extension, then checks that
     * the image is exactly the panel's size.
     */
    private static void assertSaved(File file, String format, Component panel) throws Exception {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            assertEquals(format, reader.getFormatName());
        }
        BufferedImage image = ImageIO.read(file);
        assertEquals(panel.getWidth(), image.getWidth());
        assertEquals(panel.getHeight(), image.getHeight());
    }
}
