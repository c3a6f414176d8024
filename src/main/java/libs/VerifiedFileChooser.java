package libs;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The Class VerifiedFileChooser.
 */
public class VerifiedFileChooser {

	// --------------------------------------------------------------------------------------------------------------
	// Instance Variables
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * The parent window.
	 */
	private Component parent;

	/**
	 * The file-filter.
	 */
	private final FileFilter fileFilter;

	/**
	 * The file-chooser.
	 */
	private final JFileChooser fileChooser;

	/**
	 * The last verified open target.
	 */
	private File lastVerifiedOpenTarget;

	/**
	 * The last verified save target.
	 */
	private File lastVerifiedSaveTarget;

	// --------------------------------------------------------------------------------------------------------------
	// Constructors
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Instantiates a new VerifiedFileChooser.
	 *
	 * @param parent                            The parent window.
	 * @param initialOpenTarget                 The initial open target.
	 * @param initialSaveTarget                 The initial save target.
	 * @param descriptionForAcceptedExtensions  The description for accepted file-extensions.
	 * @param acceptedExtensions                The accepted file-extensions.
	 */
	public VerifiedFileChooser(
			final Component parent, final File initialOpenTarget, final File initialSaveTarget,
			final String descriptionForAcceptedExtensions, final String... acceptedExtensions) {

		// Set the parent window.
		this.parent = parent;

		// Create the file-filter.
		// FileNameExtensionFilter throws IllegalArgumentException if no extensions are given or
		// any is null or empty. Matching is by the text after the last dot, ignoring case.
		this.fileFilter = new FileNameExtensionFilter(descriptionForAcceptedExtensions, acceptedExtensions);

		// Create the file-chooser.
		this.fileChooser = new JFileChooser();

		// Set the last verified targets.
		this.lastVerifiedOpenTarget = initialOpenTarget;
		// Either initial target may be null. The getter then returns null and the dialog opens
		// without a preselected file.
		this.lastVerifiedSaveTarget = initialSaveTarget;

		// Set the file-filter to the file-chooser and to the choosable file-filters.
		this.fileChooser.setFileFilter(this.fileFilter);
		// The chooser's default accept-all filter stays in the list, so the user can pick any
		// file. Neither get*Target method checks the result against this filter.
		this.fileChooser.addChoosableFileFilter(this.fileFilter);
	}

	// --------------------------------------------------------------------------------------------------------------
	// Methods
	// --------------------------------------------------------------------------------------------------------------

	/**
	 * Sets the parent.
	 *
	 * @param parent The new parent
	 */
	public void setParent(final Component parent) {
		// Dialogs already open keep their old parent; only later dialogs are placed over the new
		// one. A null parent lets Swing use its default frame.
		this.parent = parent;
	}

	/**
	 * Sets the last verified open target.
	 *
	 * @param lastVerifiedOpenTarget The new last verified open target.
	 */
	public void setLastVerifiedOpenTarget(final File lastVerifiedOpenTarget) {
		// Stored without an existence check; it only sets what the next open dialog preselects.
		this.lastVerifiedOpenTarget = lastVerifiedOpenTarget;
	}

	/**
	 * Sets the last verified save target.
	 *
	 * @param lastVerifiedSaveTarget The new last verified save target.
	 */
	public void setLastVerifiedSaveTarget(final File lastVerifiedSaveTarget) {
		// Stored without an existence check; it only sets what the next save dialog preselects.
		this.lastVerifiedSaveTarget = lastVerifiedSaveTarget;
	}

	/**
	 * Get the file-chooser.
	 *
	 * @return The file-chooser.
	 */
	public JFileChooser getFileChooser() {
		// The open and save dialogs share this chooser. Changes made through it carry into later
		// calls, but the title is overwritten on every get*Target call.
		return this.fileChooser;
	}

	/**
	 * Get the last verified open target.
	 *
	 * @return The last verified open target or null if unchosen.
	 */
	public File getLastVerifiedOpenTarget() {
		return this.lastVerifiedOpenTarget;
	}

	/**
	 * Get the last verified save target.
	 *
	 * @return The last verified save target or null if unchosen.
	 */
	public File getLastVerifiedSaveTarget() {
		return this.lastVerifiedSaveTarget;
	}

	/**
	 * Let the user choose an open target and verify that it exists.
	 *
	 * @param title                 The title
	 * @param errorTitle            The title of the dialogue shown when the user chooses an invalid open target
	 * @return Returns the open target here or {@code null} if the user cancels the action or the target does not exist.
	 */
	public File getOpenTarget(final String title, final String errorTitle) {
		// Set the file-chooser's title.
		this.fileChooser.setDialogTitle(title);

		// Set the initially selected open target.
		if (this.lastVerifiedOpenTarget != null) {
			// When no open target is known, the shared chooser keeps its last selection, which may
			// come from a save dialog.
			this.fileChooser.setSelectedFile(this.lastVerifiedOpenTarget);
		}

		// Let the user choose the open target and show that file-chooser.
		final int returnValue = this.fileChooser.showOpenDialog(this.parent);

		// Was the choice accepted?
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			// Yes, get the chosen open target.
			final File openTarget = this.fileChooser.getSelectedFile();

			// Does the open target exist?
			if (openTarget.exists()) {
				// Yes, keep it for later calls.
				this.lastVerifiedOpenTarget = openTarget;

				// Return it.
				return openTarget;
			}
			else {
				// No, show error message.
				JOptionPane.showMessageDialog(
						this.parent,
						openTarget.getName() + " does not exist!", errorTitle,
						JOptionPane.ERROR_MESSAGE);
				// A missing file is not stored and the dialog is not reopened, so the next call
				// preselects the previous verified target again.
				return null;
			}
		}
		else {
			// The choice was not accepted, so we return null.
			return null;
		}
	}

	/**
	 * Let the user choose a save target and confirm replacing an existing file.
	 *
	 * @param title             The title
	 * @param confirmTitle      The title of the confirmation dialog shown when the chosen save target already exists
	 * @return Returns the save target here or {@code null} if the user cancels the action.
	 */
	public File getSaveTarget(final String title, final String confirmTitle) {
		// Initialize a string builder for the confirmation message.
		StringBuilder stringBuilder;

		// Set the file-chooser's title.
		this.fileChooser.setDialogTitle(title);

		// Set the initially selected save target.
		if (this.lastVerifiedSaveTarget != null) {
			// When no save target is known, the shared chooser keeps its last selection, which may
			// come from an open dialog.
			this.fileChooser.setSelectedFile(this.lastVerifiedSaveTarget);
		}

		// Let the user choose the save target and show that file-chooser.
		final int returnValue = this.fileChooser.showSaveDialog(this.parent);

		// Was the choice accepted?
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			// Yes, get the chosen save target.
			final File saveTarget = this.fileChooser.getSelectedFile();

			// Does the save target already exist?
			if (saveTarget.exists()) {
				// Yes, ask the user if he wants to replace it.
				stringBuilder = new StringBuilder();
				// For a chosen file report.txt the prompt reads "report.txt already exists." with
				// "Do you want to replace it?" on a second line.
				stringBuilder.append(saveTarget.getName());
				stringBuilder.append(" already exists.\n");
				stringBuilder.append("Do you want to replace it?");
				final String message = stringBuilder.toString();
				// Closing the prompt returns CLOSED_OPTION, which is handled like No. The target
				// is also returned exactly as typed; no extension is appended.
				final int confirmationReturnValue = JOptionPane
						.showConfirmDialog(
								this.parent,
								message, confirmTitle,
								JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

				// Did the user confirm this?
				if (confirmationReturnValue != JOptionPane.YES_OPTION) {
					// No, thus return null.
					return null;
				}
			}
			// Update the last verified save target.
			this.lastVerifiedSaveTarget = saveTarget;

			// Return the save target.
			return saveTarget;
		}

		// The choice was not accepted, so we return null.
		return null;
	}
}
