/*
 * Builds a Swing window that signs in to a Moodle server's web services, lists the user's courses,
 * and turns one course's non-teacher participants into a grid of profile pictures and names that
 * can be saved as an image file. Fetch Courses trims the home URL, trades username and password
 * for a token, and stores three things: a token-bearing base target, the user and a sorted course
 * array. Count and Create Album use the list selection as an index into that array to load and
 * sort enrolled users. Create Album then opens a separate window, and Save Album paints that
 * window's grid into a file. Steps depend on fields set by earlier ones (courses before students,
 * an album before saving), and most failures are caught without any message. All work, network
 * requests included, runs on the Swing event thread.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;

import libs.VerifiedFileChooser;

import pojo.Token;
import pojo.cegeu.EnrolledUser;
import pojo.cegeu.Role;
import pojo.ceguc.UsersCourse;
import pojo.cugubf.User;

public class GuiMain extends JFrame {

    private static final long serialVersionUID = 2620982564332265757L;
    // fields
    private String home = null;
    /**
     * Read from the form on each Fetch Courses; the password is sent only in the body of the token
     * request.
     */
    private String username = null;
    private String password = null;
    /**
     * Web service token from the login endpoint; it is built into both target and imageServer, so
     * each new fetch replaces all three.
     */
    private String token = null;
    /**
     * A new JAX-RS client is built on every course fetch and replaces this reference.
     */
    private Client client = null;
    /**
     * Base target carrying wstoken and moodlewsrestformat=json; function() derives per-call
     * targets from it without changing it.
     */
    private WebTarget target = null;
    private String restServer = null;
    /**
     * Format string with two %s slots, which fetchImage fills with a participant's numeric id and
     * the text 1.
     */
    private String imageServer = null;
    private Pattern imageIdPattern = null;
    /**
     * Account matching the typed username; only its id is used, to request the course list.
     */
    private User user = null;
    /**
     * Courses sorted by full name, where index i matches row i of lCourses; this is how a selected
     * row becomes a course id. Null until a fetch succeeds and again after a failed one.
     */
    private UsersCourse[] courses = null;
    /**
     * Non-teacher participants of the selected course in the chosen order; reset to null at the
     * start of each load so bCreateAlbumActionPerformed can tell an early failure.
     */
    private List<EnrolledUser> students = null;
    /**
     * Most recent album window; each Create Album replaces this reference, and Save Album reads
     * only from it, even while older album windows are still open.
     */
    private JFrame window = null;
    private VerifiedFileChooser imageFileChooser = null;
    /**
     * Writer format names, used both as the chooser's file types and in the startup message.
     */
    private String[] supportedImageSaveFormats = null;

    public GuiMain() {
        // Must run first, because it creates lCourses and the other components the rest of the
        // constructor uses.
        initComponents();
        // initialize form properties
        setIconImage(new ImageIcon(GuiMain.class.getResource("/media/Icon.png")).getImage());
        // get list of supported image formats and sort alphabetically (reverse + case insensitive)
        supportedImageSaveFormats = ImageIO.getWriterFormatNames();
        // Arrays.sort on objects is stable, so the second, case-insensitive sort keeps the first
        // sort's reverse natural order among names that differ only in case: "PNG" and "png" end
        // as png, PNG, because lowercase letters come after uppercase in natural order.
        Arrays.sort(supportedImageSaveFormats, Collections.reverseOrder());
        Arrays.sort(supportedImageSaveFormats, String.CASE_INSENSITIVE_ORDER);
        // initialize image file chooser
        imageFileChooser = new VerifiedFileChooser(
                this, // parent component
                null, // default directory
                new File("ClassAlbum.png"), // default filename
                "Image Files", // filetype description
                supportedImageSaveFormats); // filetype(s)
        // add general information message to list
        DefaultListModel<String> listModel = new DefaultListModel<>();
        // These rows are information only, and courses is still null, so selecting one and
        // pressing Count or Create Album fails inside initializeStudents and changes nothing.
        listModel.addElement("  ");
        listModel.addElement("  Moodle Class Album v1.00");
        listModel.addElement("  by Alex Sample");
        listModel.addElement("  ");
        listModel.addElement("  Supported Image Formats:");
        listModel.addElement("  " + String.join(", ", supportedImageSaveFormats));
        lCourses.setModel(listModel);
    }

    // logic
    private void initializeCourses() {
        // Runs the whole chain from login to course list; an exception at any step, whether a
        // network problem or an HTTP error status, goes to the catch below.
        try {
            // initialize client
            home = tfMoodleHome.getText().trim();
            if (home.endsWith("/")) {
                home = home.substring(0, home.length() - 1);
            }
            username = tfUsername.getText().trim();
            // getPassword returns a char array, which is turned into a String for the form body.
            password = new String(pfPassword.getPassword());
            // The token request below must succeed before anything else, since every later URL
            // carries its value.
            client = ClientBuilder.newClient();
            // get token
            token = client.target(home + "/login/token.php")
                    .queryParam("username", username)
                    .queryParam("service", "moodle_mobile_app")
                    .request(MediaType.APPLICATION_JSON)
                    // the password goes in the form body, so it stays out of URLs and server logs
                    .post(Entity.form(new Form("password", password)), Token.class).token;
            // initialize targets
            restServer = home + "/webservice/rest/server.php";
            // Every web service call reuses this through function(), giving for example
            // server.php?wstoken=T&moodlewsrestformat=json&wsfunction=core_enrol_get_users_courses.
            target = client.target(restServer)
                    .queryParam("wstoken", token)
                    .queryParam("moodlewsrestformat", "json");
            // With id 123 and "1" this formats to home +
            // /webservice/pluginfile.php/123/user/icon/boost/f1?token= followed by the token.
            imageServer = home + "/webservice/pluginfile.php/%s/user/icon/boost/f%s?token=" + token;
            // Matches the first path segment made only of digits, e.g. 123 in
            // .../pluginfile.php/123/user/icon/f1. The user lookup below takes element 0 of the
            // reply, so an empty array throws ArrayIndexOutOfBoundsException and ends in the
            // catch.
            imageIdPattern = Pattern.compile("/(\\d+)/");
            // get user info
            user = function("core_user_get_users_by_field")
                    .queryParam("field", "username")
                    .queryParam("values[0]", username)
                    .request(MediaType.APPLICATION_JSON)
                    .post(null, User[].class)[0];
            // get user's courses
            courses = function("core_enrol_get_users_courses")
                    .queryParam("userid", user.id.toString())
                    .request(MediaType.APPLICATION_JSON)
                    .post(null, UsersCourse[].class);
            // sort courses
            Arrays.sort(courses, new Comparator<UsersCourse>() {
                // Natural String order is case-sensitive, so "Zoology" sorts before "algebra".
                @Override
                public int compare(UsersCourse c1, UsersCourse c2) {
                    return c1.fullname.compareTo(c2.fullname);	// sort by full name
                }
            });
            // add courses to jlist
            DefaultListModel<String> listModel = new DefaultListModel<>();
            // Rows are added in sorted array order, so row i names courses[i]; initializeStudents
            // depends on this.
            for (UsersCourse c : courses) {
                // use html so that text is word-wrapped automatically if it doesn't fit
                listModel.addElement("<html>" + c.fullname + "</html>");
            }
            // JList.setModel clears the current selection, so no stale row stays selected.
            lCourses.setModel(listModel);
        } catch (Exception e) {
            // The cause is discarded and the list shows only ERROR. The courses field is reset, so
            // no row maps to a course of an earlier list.
            courses = null;
            DefaultListModel<String> listModel = new DefaultListModel<>();
            listModel.addElement("ERROR");
            lCourses.setModel(listModel);
        }
    }

    /**
     * Loads the selected course's participants, drops teachers, sorts them by the combo box choice
     * and shows the count. Count and Create Album both call it, so every album is built from a
     * fresh request.
     */
    private void initializeStudents() {
        // With no row selected the index is -1, and before a successful fetch courses is null.
        // Either way the exception is swallowed, students stays null and the count is not changed.
        try {
            // Cleared first so a failure before the filtered list exists leaves null; once the
            // list below has been assigned, a later failure leaves it non-null.
            students = null;
            // get course id
            String id = courses[lCourses.getSelectedIndex()].id.toString();
            // get enrolled users list
            EnrolledUser[] enrolledUsers = function("core_enrol_get_enrolled_users")
                    .queryParam("courseid", id)
                    .request(MediaType.APPLICATION_JSON)
                    .post(null, EnrolledUser[].class);
            // add users without the "teacher" role
            students = new ArrayList<>();
            // Keeps server order and adds a user only when no role matches, so a user holding both
            // a student role and a role named editingteacher is left out.
            for (EnrolledUser u : enrolledUsers) {
                boolean isTeacher = false;
                for (Role role : u.roles) {
                    // any role whose short name contains "teacher" counts as teacher
                    if (role.shortname.contains("teacher")) {
                        isTeacher = true;
                        break;
                    }
                }
                // add to list if not teacher
                if (!isTeacher) {
                    students.add(u);
                }
            }
            // sort list
            switch (cbSortOrder.getSelectedIndex()) {
                case 0:
                    Collections.sort(students, new Comparator<EnrolledUser>() {
                        @Override
                        public int compare(EnrolledUser u1, EnrolledUser u2) {
                            return u1.fullname.compareTo(u2.fullname);
                        }
                    });
                    break;
                // idnumber is compared as text, so "10" sorts before "9".
                case 1:
                    Collections.sort(students, new Comparator<EnrolledUser>() {
                        @Override
                        public int compare(EnrolledUser u1, EnrolledUser u2) {
                            return u1.idnumber.compareTo(u2.idnumber);
                        }
                    });
            }
            // set student count
            tfNumberOfStudents.setText("" + students.size());
        } catch (Exception e) {
        }
    }

    /**
     * JAX-RS targets are immutable: queryParam returns a new target, so target itself never gains
     * a wsfunction and each call carries exactly one. target is null until initializeCourses has
     * reached that step, and the call then throws.
     */
    private WebTarget function(String functionName) {
        return target.queryParam("wsfunction", functionName);
    }

    /**
     * Returns the participant's server picture, else the bundled default image, else null.
     * MalformedURLException is an IOException, so a malformed URL also falls back to the default
     * image.
     */
    private Image fetchImage(String url) {
        try {
            // try to fetch image file from url
            // extract numeric id from url
            Matcher m = imageIdPattern.matcher(url);
            // A URL with no numeric segment falls back to the default image.
            if (!m.find()) {
                throw new IOException("No Id!");
            }
            // The id from the participant's URL fills the first slot and "1" the second.
            Image image = ImageIO.read(new URL(String.format(imageServer, m.group(1), "1")));
            if (image == null) {
                // no error occurs, but still image is null
                throw new IOException("Null Image!");
            }
            return image;
        } catch (IOException e1) {
            // The default image comes from the class path; if that resource cannot be read either,
            // createAlbum receives null.
            try {
                // try to fetch default image from resources
                Image image = ImageIO.read(
                        GuiMain.class.getResource("/media/DefaultProfileImage.png"));
                if (image == null) {
                    // just in case
                    throw new IOException("Null Image!");
                }
                return image;
            } catch (IOException e2) {
                // couldn't fetch image, return null
                return null;
            }
        }
    }

    /**
     * Builds and shows a new album window for the given users. It reads the spinners and checkbox
     * at call time and lays users out in a grid of the chosen width. The grid is left as child 1
     * of the content pane for bSaveAlbumActionPerformed. Exceptions propagate to the caller.
     */
    private void createAlbum(String windowTitle, List<EnrolledUser> users) throws Exception {
        // commit spinner input
        sNumberOfColumns.commitEdit();
        sRowMargin.commitEdit();
        sTextMargin.commitEdit();
        // initialize parameters
        int numberOfColumns = (Integer) sNumberOfColumns.getValue();
        int rowGap = (Integer) sRowMargin.getValue();
        int textGap = (Integer) sTextMargin.getValue();
        // initialize flags
        boolean skipIdnumbers = !cbIncludeIDNumbers.isSelected();
        // initialize window/jframe
        window = new JFrame(windowTitle);
        window.setBackground(Color.WHITE);
        Container contentPane = window.getContentPane();
        contentPane.setBackground(Color.WHITE);
        JPanel contentPanel = new JPanel();
        contentPanel.setBackground(Color.WHITE);
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
        // Zero rows lets GridLayout add rows as needed: 10 users in 8 columns give 2 rows, the
        // second holding 2 cells.
        contentPanel.setLayout(new GridLayout(0, numberOfColumns));
        // add first vertical gap
        contentPane.add(Box.createVerticalStrut(rowGap));
        contentPane.add(contentPanel);
        // initialize gui
        for (EnrolledUser u : users) {
            // get picture first
            JPanel panel = new JPanel();
            // Images are fetched one at a time in this loop on the event thread, so the window
            // appears only after every request has ended.
            JLabel picture = new JLabel(new ImageIcon(fetchImage(u.profileimageurl)));
            // get name tag
            String name = skipIdnumbers ? String.format("<html><center>%s</center></html>", u.fullname)
                    : String.format("<html><center>%s<br>%s</center></html>", u.idnumber, u.fullname);
            // set horizontal alignment to center with respect to text width
            JLabel nameTag = new JLabel(name, SwingConstants.CENTER);
            // set background and initialize panel
            panel.setBackground(Color.WHITE);
            picture.setBackground(Color.WHITE);
            nameTag.setBackground(Color.WHITE);
            // Each cell stacks picture, text gap, name tag and row gap; with ID numbers the tag is
            // two centered lines, ID above full name.
            panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
            picture.setAlignmentX(CENTER_ALIGNMENT);
            nameTag.setAlignmentX(CENTER_ALIGNMENT);
            panel.add(picture);
            panel.add(Box.createVerticalStrut(textGap));
            panel.add(nameTag);
            // Every cell ends with the row gap, so it separates the rows, and the top strut gives
            // the first row the same gap above it.
            panel.add(Box.createVerticalStrut(rowGap));
            // add encapsulated panel
            contentPanel.add(panel);
        }
        window.setIconImage(new ImageIcon(GuiMain.class.getResource("/media/Icon.png")).getImage());
        window.setLocationByPlatform(true);
        // Closing an album disposes only that window; the main frame keeps running.
        window.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // pack sizes the window to the grid's preferred size, and that is the size of the saved
        // image unless the window is resized first.
        window.pack();
        window.setVisible(true);
    }

    // gui
    private void initComponents() {
        // Every component is created before any is configured, because the focus chain below
        // refers to components further down the list.
        lMoodleHome = new JLabel();
        lUsername = new JLabel();
        lPassword = new JLabel();
        lNumberOfStudents = new JLabel();
        lNumberOfColumns = new JLabel();
        lRowMargin = new JLabel();
        lTextMargin = new JLabel();
        lSortBy = new JLabel();
        tfMoodleHome = new JTextField();
        tfUsername = new JTextField();
        pfPassword = new JPasswordField();
        bFetchCourses = new JButton();
        spCourses = new JScrollPane();
        lCourses = new JList<>();
        tfNumberOfStudents = new JTextField();
        bCount = new JButton();
        sNumberOfColumns = new JSpinner();
        sRowMargin = new JSpinner();
        sTextMargin = new JSpinner();
        cbSortOrder = new JComboBox<>();
        cbIncludeIDNumbers = new JCheckBox();
        bCreateAlbum = new JButton();
        bSaveAlbum = new JButton();

        // Closing the main frame ends the program, while album windows only dispose themselves.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("Moodle Class Album");
        setLocationByPlatform(true);
        setMinimumSize(new Dimension(380, 315));

        lMoodleHome.setHorizontalAlignment(SwingConstants.TRAILING);
        lMoodleHome.setText("Moodle Home:");

        lUsername.setHorizontalAlignment(SwingConstants.TRAILING);
        lUsername.setText("Username:");

        lPassword.setHorizontalAlignment(SwingConstants.TRAILING);
        lPassword.setText("Password:");

        lNumberOfStudents.setText("Number of Students:");

        lNumberOfColumns.setText("Number of Columns:");

        lRowMargin.setText("Row Margin (pixels):");

        lTextMargin.setText("Text Margin (pixels):");

        lSortBy.setText("Sort By:");

        // These links form a Tab cycle from top to bottom, with Save Album leading back to Moodle
        // Home.
        tfMoodleHome.setNextFocusableComponent(tfUsername);

        tfUsername.setNextFocusableComponent(pfPassword);

        pfPassword.setNextFocusableComponent(bFetchCourses);

        // HTML lets the label break over two lines; the vertical layout gives this button a fixed
        // height of 46 so it spans the username and password rows.
        bFetchCourses.setText("<html><center>Fetch<br>Courses</center>");
        bFetchCourses.setNextFocusableComponent(lCourses);
        bFetchCourses.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bFetchCoursesActionPerformed(evt);
            }
        });

        // Single selection gives initializeStudents exactly one index to map to a course.
        lCourses.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lCourses.setDoubleBuffered(true);
        lCourses.setNextFocusableComponent(bCount);
        spCourses.setViewportView(lCourses);

        // Read-only; initializeStudents is the only writer of this count.
        tfNumberOfStudents.setEditable(false);
        tfNumberOfStudents.setHorizontalAlignment(SwingConstants.CENTER);

        bCount.setText("Count");
        bCount.setNextFocusableComponent(sNumberOfColumns);
        bCount.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bCountActionPerformed(evt);
            }
        });

        // Initial 8, range 1 to 40, step 1. The lower bound keeps GridLayout from getting zero
        // rows and zero columns, which it rejects with IllegalArgumentException.
        sNumberOfColumns.setModel(new SpinnerNumberModel(8, 1, 40, 1));
        sNumberOfColumns.setNextFocusableComponent(sRowMargin);

        // Initial 5 pixels, range 0 to 50, step 1; the text margin below uses the same range with
        // initial 3.
        sRowMargin.setModel(new SpinnerNumberModel(5, 0, 50, 1));
        sRowMargin.setNextFocusableComponent(sTextMargin);

        sTextMargin.setModel(new SpinnerNumberModel(3, 0, 50, 1));
        sTextMargin.setNextFocusableComponent(cbSortOrder);

        // Entry order fixes the indices that initializeStudents switches on.
        cbSortOrder.setModel(new DefaultComboBoxModel<>(new String[]{"Full Name", "ID Number"}));
        cbSortOrder.setNextFocusableComponent(cbIncludeIDNumbers);

        // ID numbers appear in the album unless this box is cleared.
        cbIncludeIDNumbers.setSelected(true);
        cbIncludeIDNumbers.setText("Include ID Numbers");
        cbIncludeIDNumbers.setNextFocusableComponent(bCreateAlbum);

        bCreateAlbum.setText("Create Album");
        bCreateAlbum.setNextFocusableComponent(bSaveAlbum);
        bCreateAlbum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bCreateAlbumActionPerformed(evt);
            }
        });

        bSaveAlbum.setText("Save Album");
        bSaveAlbum.setNextFocusableComponent(tfMoodleHome);
        bSaveAlbum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bSaveAlbumActionPerformed(evt);
            }
        });

        // GroupLayout arranges the form in rows: login fields beside the Fetch button, the course
        // list, then the count, sort and album controls beside the spinners.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(spCourses)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(lMoodleHome)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(tfMoodleHome))
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(lPassword)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(pfPassword))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(lUsername)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(tfUsername)))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(bFetchCourses, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                                        .addComponent(lNumberOfStudents)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(tfNumberOfStudents))
                                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(lNumberOfColumns)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(sNumberOfColumns, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(lRowMargin)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(sRowMargin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(layout.createSequentialGroup()
                                                                .addComponent(lTextMargin)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(sTextMargin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(bCount)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 51, Short.MAX_VALUE)
                                                        .addComponent(lSortBy)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(cbSortOrder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addGap(0, 0, Short.MAX_VALUE)
                                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                .addComponent(bCreateAlbum, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(cbIncludeIDNumbers, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(bSaveAlbum, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
                        .addContainerGap())
        );
        // Linked widths make each label column as wide as its widest label, so the fields beside
        // them start at the same x position.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lMoodleHome, lUsername, lPassword});
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{lNumberOfStudents, lNumberOfColumns, lRowMargin, lTextMargin});
        // Labels share a baseline with their controls; spCourses is added with default sizes, so
        // the list can stretch as the frame is resized.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lMoodleHome)
                                .addComponent(tfMoodleHome, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(lUsername)
                                                .addComponent(tfUsername, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                .addComponent(lPassword)
                                                .addComponent(pfPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addComponent(bFetchCourses, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spCourses)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lNumberOfStudents)
                                .addComponent(tfNumberOfStudents, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(bCount)
                                .addComponent(cbSortOrder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lSortBy))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lNumberOfColumns)
                                .addComponent(sNumberOfColumns, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(cbIncludeIDNumbers))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lRowMargin)
                                .addComponent(sRowMargin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(bCreateAlbum))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lTextMargin)
                                .addComponent(sTextMargin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(bSaveAlbum))
                        .addContainerGap())
        );

        // Sizes the frame to its layout; setMinimumSize above keeps it from shrinking below 380 by
        // 315.
        pack();
    }

    private void bFetchCoursesActionPerformed(ActionEvent evt) {
        initializeCourses();
    }

    /**
     * Count refreshes only the students and the count field; it opens no window.
     */
    private void bCountActionPerformed(ActionEvent evt) {
        initializeStudents();
    }

    /**
     * Students are reloaded on every click, so a changed course selection or sort order takes
     * effect. A failed load or any exception from createAlbum ends without a message.
     */
    private void bCreateAlbumActionPerformed(ActionEvent evt) {
        try {
            initializeStudents();
            // no album is made when the students couldn't be fetched
            if (students != null) {
                createAlbum("Class Album", students);
            }
        } catch (Exception e) {
        }
    }

    private void bSaveAlbumActionPerformed(ActionEvent evt) {
        try {
            // The album panel is child 1 of the content pane because createAlbum adds the top
            // strut first, as child 0. Changing that add order breaks this lookup. Before any
            // album exists, window is null, and when the chooser is cancelled file is null; both
            // exceptions are swallowed without a message.
            Component contentPanel = window.getContentPane().getComponent(1);
            // TYPE_INT_RGB has no alpha, and the white backgrounds set in createAlbum make the
            // image opaque. A zero width or height makes the constructor throw
            // IllegalArgumentException, which the last catch swallows.
            BufferedImage image = new BufferedImage(contentPanel.getWidth(), contentPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics2D = image.createGraphics();
            // paint draws the panel and its children into the image in their current on-screen
            // layout.
            contentPanel.paint(graphics2D);
            // The image is rendered before the dialog opens, so it shows the album as it was at
            // the moment of the click.
            File file = imageFileChooser.getSaveTarget("Save Class Album", "Confirm Overwrite");
            // Resolves the chosen path to an absolute canonical form; an IOException here is
            // reported by the dialog below.
            String filename = file.getCanonicalPath();
            // The format is whatever follows the last dot of the full path, so "ClassAlbum.png"
            // gives "png". With no dot the whole path is used, ImageIO.write finds no writer and
            // returns false, which is reported like a failed write.
            String[] parts = filename.split("\\.");
            String format = parts[parts.length - 1];
            if (!ImageIO.write(image, format, file)) {
                throw new IOException("No image writer for the format \"" + format + "\"!");
            }
        } catch (IOException e) {
            // Only IOException reaches the user, with its message on a second line.
            JOptionPane.showMessageDialog(this, "The album was not saved!\n" + e.getMessage(),
                    "Save Class Album", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
        }
    }

    // main
    public static void main(String args[]) {
        // use the Windows look and feel if it is available
        try {
            // Finds the look and feel by display name; when none is called "Windows", the default
            // look and feel stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Windows".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is logged, and startup continues with the default look and feel.
            Logger.getLogger(GuiMain.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(GuiMain.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(GuiMain.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(GuiMain.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            // The frame is built and shown on the event dispatch thread, as Swing requires.
            public void run() {
                new GuiMain().setVisible(true);
            }
        });
    }

    // variables
    private JButton bCount;
    private JButton bCreateAlbum;
    private JButton bFetchCourses;
    private JButton bSaveAlbum;
    private JCheckBox cbIncludeIDNumbers;
    /**
     * Index 0 sorts by full name and index 1 by ID number.
     */
    private JComboBox<String> cbSortOrder;
    private JLabel lMoodleHome;
    private JLabel lUsername;
    private JLabel lPassword;
    private JLabel lNumberOfStudents;
    private JLabel lNumberOfColumns;
    private JLabel lRowMargin;
    private JLabel lTextMargin;
    private JLabel lSortBy;
    /**
     * After a successful fetch row i holds courses[i]; before that, and after an error, the rows
     * are text only.
     */
    private JList<String> lCourses;
    private JPasswordField pfPassword;
    /**
     * Its value becomes the GridLayout column count in createAlbum.
     */
    private JSpinner sNumberOfColumns;
    private JSpinner sRowMargin;
    private JSpinner sTextMargin;
    private JScrollPane spCourses;
    private JTextField tfMoodleHome;
    private JTextField tfNumberOfStudents;
    private JTextField tfUsername;
}
