/*
 * Lays out a fixed request form as a PDF through a PdfDocumentWriter. Setters fill the fields
 * first; then render draws the whole form from top to bottom in call order and closes the writer's
 * content stream at the end. The form has an FO block and a PO block that carry the same kinds of
 * labels. The shared fields (name, ico, street, pin and others) are printed only in the block
 * whose type matches organizationType, while the other block keeps its labels and empty cells.
 * Every label comes from a LocaleManager string resource, and most values pass through
 * StringUtils2.format with the writer's allowed characters.
 */
package sk.dravolin.vrp.ui.fragment.applications.cancel;

import android.content.Context;

import java.io.IOException;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EOrganizationType;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.PdfDocumentWriter;
import sk.dravolin.vrp.layout.Renderable;
import sk.dravolin.vrp.layout.section.Section;
import sk.dravolin.vrp.layout.section.TextRow;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util2.StringUtils2;

/**
 * PDF request form; the first block is filled for natural persons (FO),
 * the second one for legal persons (PO).
 */
public class RequestFormPdf implements Renderable {
    /**
     * Resolves every label in render via getRequestString, using the Context passed to render. It
     * is set once in the constructor and never replaced.
     */
    private final LocaleManager localeManager;
    /**
     * Chooses which block receives the values. Any value other than FO or PO, including null,
     * makes isOrganizationType false for both blocks: every value cell then stays empty and pin is
     * never read, while labels, requestCode and date still print.
     */
    private EOrganizationType organizationType;
    /**
     * Printed only in the signature section, through DateTimeFormats.formatDate. It is printed
     * whatever organizationType holds.
     */
    private DateTime date;
    private String city;
    private String country;
    private String street;
    private String streetNo;
    /**
     * The correspondence street, number, city and zip are printed only when portable is false, on
     * top of the type check.
     */
    private String correspondenceStreet;
    private String correspondenceCity;
    private String correspondenceStreetNo;
    private String zip;
    /**
     * ico, dic and icdph are the only values checked for null before StringUtils2.format. A null
     * one gives an empty cell even in the matching block; the other fields go to format as they
     * are.
     */
    private String ico;
    private String address;
    private String dic;
    private String icdph;
    /**
     * Read one character at a time at indices 0 to 3, in the block matching organizationType. So
     * with FO or PO it must be non-null and hold at least four characters, or charAt throws. Later
     * characters are never printed. Example: "123456" prints the cells 1, 2, 3 and 4.
     */
    private String pin;
    private String specify;
    /**
     * Printed only in the PO block, as one full-width line. The FO block prints delegateStreet,
     * delegateStreetNo, delegateCity and delegateZip instead, and the PO block never reads those
     * four.
     */
    private String delegate;
    private String delegateCity;
    private String delegateStreet;
    private String delegateStreetNo;
    private String delegateZip;
    private String name;
    /**
     * When true, the matching block leaves its correspondence cells empty and shows the yes string
     * in its register cell. When false, the register cell is empty and the correspondence values
     * are printed.
     */
    private boolean portable;
    /**
     * Drawn in bold just below its label at the top of the first page, exactly as given: no
     * StringUtils2.format call and no type check.
     */
    private String requestCode;
    /**
     * Printed wrapped beside the pdf_text_vrp_sk_nace label, in the block matching
     * organizationType.
     */
    private String nace;
    private String correspondenceZip;

    /**
     * Only stores the LocaleManager. All form values stay null, and portable stays false, until
     * the setters run, so the setters must be called before render.
     */
    public RequestFormPdf(LocaleManager localeManager) {
        this.localeManager = localeManager;
    }

    /**
     * Compares enum constants by identity, which is exact for Java enums, and returns a boxed
     * Boolean that the ternaries in render unbox. Example: with organizationType PO, the call with
     * FO gives false and the call with PO gives true.
     */
    private Boolean isOrganizationType(EOrganizationType organizationType) {
        return this.organizationType == organizationType;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public void render(Context context, PdfDocumentWriter writer) throws IOException {
        // leftCol1 goes to the full-width heading rows and to the name and pin labels. rightCol1
        // goes to every other row. Both are passed as the last TextRow argument.
        int leftCol1 = 200;
        int rightCol1 = 255;
        // Three sizes: bigFont for bold labels and headings, regFont for values and body text, and
        // smallFont only for the numbered notes at the end.
        int regFont = 11;
        int bigFont = 12;
        int smallFont = 10;
        // Starts the first page. The only other page break is the newPage inside the PO block, so
        // the split point is fixed by the code and not by the amount of content.
        writer.newPage();

        // Header: the request code label and value, then two centered bold titles, then the intro
        // text, each drawn with its own drawText call.
        writer.drawText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_request_code), writer.getRegularFont(), regFont, Alignment.LEFT);
        writer.drawText(requestCode, writer.getBoldFont(), bigFont, Alignment.LEFT);

        writer.drawText(localeManager.getRequestString(context, R.string.pdf_title_vrp_new1), writer.getBoldFont(), bigFont, Alignment.CENTER);

        writer.drawText(localeManager.getRequestString(context, R.string.pdf_title_vrp_new2), writer.getBoldFont(), bigFont, Alignment.CENTER);

        writer.drawText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_text), writer.getRegularFont(), regFont, Alignment.LEFT);

        // advance with the regular font at regFont leaves a gap before the FO heading. The same
        // call separates the FO block from the PO block, and the PO block from the warning texts.
        writer.advance(writer.getRegularFont(), regFont);

        // Each Section spans the content area width, and the floats given to its TextRows add up
        // to 1.0 in every section. This one has a single heading row at 1.0.
        Section section = new Section(writer.getContentArea().getWidth(), 3, true);

        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 1.0f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_subject_normal));
            section.addRow(row);
        }

        writer.drawRowBlock(section);

        // Label at 0.3 and value at 0.7. The name shows here only for FO; the same field fills the
        // PO name cell further down.
        Section section2 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.3f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_name));
            section2.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.7f, rightCol1);
            // For a non-FO type an empty string is drawn, so the label stays and the value cell is
            // blank.
            row.addLine(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(name, writer.getInitRepository().getAllowedChars()) : "");
            section2.addRow(row);
        }

        writer.drawRowBlock(section2);
        // The shares are reversed compared with the name section: the label takes 0.7 and the
        // value 0.3. The dic and icdph sections use the same split.
        Section section4 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.7f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_ico));
            section4.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.3f, rightCol1);
            // Because of the ico != null check, a missing ico gives an empty cell instead of
            // reaching StringUtils2.format.
            row.addLine(isOrganizationType(EOrganizationType.FO) && ico != null ? StringUtils2.format(ico, writer.getInitRepository().getAllowedChars()) : "");
            section4.addRow(row);
        }
        writer.drawRowBlock(section4);

        Section section5 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.7f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_dic));
            section5.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.3f, rightCol1);
            // Same rule as ico: FO type and a non-null dic are both needed before formatting.
            row.addLine(isOrganizationType(EOrganizationType.FO) && dic != null ? StringUtils2.format(dic, writer.getInitRepository().getAllowedChars()) : "");
            section5.addRow(row);
        }
        writer.drawRowBlock(section5);

        Section section6 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.7f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_icdph));
            section6.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.3f, rightCol1);
            row.addLine(isOrganizationType(EOrganizationType.FO) && icdph != null ? StringUtils2.format(icdph, writer.getInitRepository().getAllowedChars()) : "");
            section6.addRow(row);
        }
        writer.drawRowBlock(section6);

        // Full-width heading for the FO residence groups that follow: street, address, city and
        // zip, then country.
        Section section7 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 1.0f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_residence));
            section7.addRow(row);
        }
        writer.drawRowBlock(section7);

        // Street group: label 0.2, wrapped value 0.4, two-line number label 0.25, wrapped number
        // 0.15, which sums to 1.0. Wrapped values use the section's own spacing between lines.
        Section section8 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street));
            section8.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            // addWrappedText is used instead of addLine, so a long street breaks over several
            // lines inside its 0.4 share rather than staying on one line.
            row.addWrappedText(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(street, writer.getInitRepository().getAllowedChars()) : "", section8.getSpacing());
            section8.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.25f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no1));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no2));
            section8.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.15f, rightCol1);
            row.addWrappedText(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(streetNo, writer.getInitRepository().getAllowedChars()) : "", section8.getSpacing());
            section8.addRow(row);
        }
        writer.drawRowBlock(section8);


        // The address label is built from three resource lines. The wrapped address value takes
        // the remaining 0.8.
        Section section3 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address1));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address2));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address3));
            section3.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.8f, rightCol1);
            row.addWrappedText(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(address, writer.getInitRepository().getAllowedChars()) : "", section3.getSpacing());
            section3.addRow(row);
        }
        writer.drawRowBlock(section3);

        // The city and zip values use addLine, so they are not wrapped, unlike the street values.
        Section section9 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_city));
            section9.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            row.addLine(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(city, writer.getInitRepository().getAllowedChars()) : "");
            section9.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.25f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_zip));
            section9.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.15f, rightCol1);
            row.addLine(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(zip, writer.getInitRepository().getAllowedChars()) : "");
            section9.addRow(row);
        }
        writer.drawRowBlock(section9);


        // Country label 0.2 and value 0.8, one line.
        Section section10 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_country));
            section10.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.8f, rightCol1);
            row.addLine(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(country, writer.getInitRepository().getAllowedChars()) : "");
            section10.addRow(row);
        }
        writer.drawRowBlock(section10);

        // Heading for the FO delegate groups. These read the delegate address fields, not delegate
        // itself.
        Section section11 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 1.0f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_delegate));
            section11.addRow(row);
        }
        writer.drawRowBlock(section11);

        // Laid out exactly like the residence street group but fed from delegateStreet and
        // delegateStreetNo.
        Section section12 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street));
            section12.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            row.addWrappedText(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(delegateStreet, writer.getInitRepository().getAllowedChars()) : "", section12.getSpacing());
            section12.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.25f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no1));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no2));
            section12.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.15f, rightCol1);
            row.addWrappedText(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(delegateStreetNo, writer.getInitRepository().getAllowedChars()) : "", section12.getSpacing());
            section12.addRow(row);
        }
        writer.drawRowBlock(section12);

        // Delegate city and zip on one line each, with the same 0.2/0.4/0.25/0.15 split as the
        // residence city group.
        Section section13 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_city));
            section13.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            row.addLine(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(delegateCity, writer.getInitRepository().getAllowedChars()) : "");
            section13.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.25f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_zip));
            section13.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.15f, rightCol1);
            row.addLine(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(delegateZip, writer.getInitRepository().getAllowedChars()) : "");
            section13.addRow(row);
        }
        writer.drawRowBlock(section13);

        // Heading from pdf_text_vrp_new_pos, followed by the correspondence street group and the
        // correspondence city group.
        Section section14 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 1.0f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_pos));
            section14.addRow(row);
        }
        writer.drawRowBlock(section14);

        Section section15 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street));
            section15.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            // Both conditions must hold: FO type and portable false. Example: FO with portable
            // true prints an empty cell here, but the yes string in the register section below.
            row.addWrappedText((isOrganizationType(EOrganizationType.FO) && !portable) ? StringUtils2.format(correspondenceStreet, writer.getInitRepository().getAllowedChars()) : "", section15.getSpacing());
            section15.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.25f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no1));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no2));
            section15.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.15f, rightCol1);
            row.addWrappedText((isOrganizationType(EOrganizationType.FO) && !portable) ? StringUtils2.format(correspondenceStreetNo, writer.getInitRepository().getAllowedChars()) : "", section15.getSpacing());
            section15.addRow(row);
        }
        writer.drawRowBlock(section15);

        // Correspondence city and zip follow the same FO-and-not-portable rule as the
        // correspondence street.
        Section section16 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_city));
            section16.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            row.addLine((isOrganizationType(EOrganizationType.FO) && !portable) ? StringUtils2.format(correspondenceCity, writer.getInitRepository().getAllowedChars()) : "");
            section16.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.25f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_zip));
            section16.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.15f, rightCol1);
            row.addLine((isOrganizationType(EOrganizationType.FO) && !portable) ? StringUtils2.format(correspondenceZip, writer.getInitRepository().getAllowedChars()) : "");
            section16.addRow(row);
        }
        writer.drawRowBlock(section16);

        // The label is built from two resource lines at 0.35, and the wrapped specify value takes
        // 0.65.
        Section section17 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.35f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_specify1));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_specify2));
            section17.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.65f, rightCol1);
            row.addWrappedText(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(specify, writer.getInitRepository().getAllowedChars()) : "", section17.getSpacing());
            section17.addRow(row);
        }
        writer.drawRowBlock(section17);

        // Three cells: the register label at 0.4, a centered 0.1 cell for the yes string, and a
        // 0.5 filler row with no lines that completes the 1.0.
        Section section18 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.4f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_enum_itinerant_portable_register));
            section18.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.CENTER, 0.1f, rightCol1);
            // The yes string appears only when the type is FO and portable is true. This is the
            // reverse of the correspondence condition.
            row.addLine(isOrganizationType(EOrganizationType.FO) && portable ? localeManager.getRequestString(context, R.string.pdf_text_yes) : "");
            section18.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.5f, rightCol1);
            section18.addRow(row);
        }
        writer.drawRowBlock(section18);

        // NACE label at 0.2 and the wrapped nace value at 0.8.
        Section section19 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_sk_nace));
            section19.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.8f, rightCol1);
            row.addWrappedText(isOrganizationType(EOrganizationType.FO) ? StringUtils2.format(nace, writer.getInitRepository().getAllowedChars()) : "", section19.getSpacing());
            section19.addRow(row);
        }
        writer.drawRowBlock(section19);

        // Label 0.2, four pin cells at 0.05 each and an empty 0.6 filler: 0.2 + 4 × 0.05 + 0.6 =
        // 1.0.
        Section section20 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_pin));
            section20.addRow(row);
        }
        // one cell per character of the first four characters of the PIN
        for (int i = 0; i < 4; i++) {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.CENTER, 0.05f, rightCol1);
            // pin.charAt is evaluated only when the type is FO, so for PO or a null type pin may
            // be null here. This block prints the raw character, while the PO block passes each
            // character through StringUtils2.format.
            row.addLine(isOrganizationType(EOrganizationType.FO) ? String.valueOf(pin.charAt(i)) : "");
            section20.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.6f, rightCol1);
            section20.addRow(row);
        }
        writer.drawRowBlock(section20);
        // Gap between the end of the FO block and the PO heading.
        writer.advance(writer.getRegularFont(), regFont);

        // PO block heading. The groups below reuse the shared fields, filled only when
        // organizationType is PO.
        Section section100 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 1.0f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_subject_legal));
            section100.addRow(row);
        }
        writer.drawRowBlock(section100);

        Section section110 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.3f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_name));
            section110.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.7f, rightCol1);
            // Same name field as in the FO block, shown here only for PO.
            row.addLine(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(name, writer.getInitRepository().getAllowedChars()) : "");
            section110.addRow(row);
        }
        writer.drawRowBlock(section110);
        Section section40 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.7f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_ico));
            section40.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.3f, rightCol1);
            // Same null-guarded pattern as the FO ico cell, gated on PO.
            row.addLine(isOrganizationType(EOrganizationType.PO) && ico != null ? StringUtils2.format(ico, writer.getInitRepository().getAllowedChars()) : "");
            section40.addRow(row);
        }
        writer.drawRowBlock(section40);
        Section section50 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.7f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_dic));
            section50.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.3f, rightCol1);
            row.addLine(isOrganizationType(EOrganizationType.PO) && dic != null ? StringUtils2.format(dic, writer.getInitRepository().getAllowedChars()) : "");
            section50.addRow(row);
        }
        writer.drawRowBlock(section50);
        // Fixed page break between the dic and icdph sections of the PO block. The PO icdph
        // section and everything after it start on a new page.
        writer.newPage();
        Section section60 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.7f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_icdph));
            section60.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.3f, rightCol1);
            // icdph also needs a non-null value, so a PO with no icdph prints an empty cell.
            row.addLine(isOrganizationType(EOrganizationType.PO) && icdph != null ? StringUtils2.format(icdph, writer.getInitRepository().getAllowedChars()) : "");
            section60.addRow(row);
        }
        writer.drawRowBlock(section60);

        // Heading for the PO address groups. They read street, streetNo, address, city, zip and
        // country, the same fields the FO residence groups read.
        Section section120 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 1.0f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_headquarter));
            section120.addRow(row);
        }
        writer.drawRowBlock(section120);

        Section section70 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street));
            section70.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            // Street value for PO, wrapped within its 0.4 share like the FO street.
            row.addWrappedText(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(street, writer.getInitRepository().getAllowedChars()) : "", section70.getSpacing());
            section70.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.25f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no1));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no2));
            section70.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.15f, rightCol1);
            row.addWrappedText(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(streetNo, writer.getInitRepository().getAllowedChars()) : "", section70.getSpacing());
            section70.addRow(row);
        }
        writer.drawRowBlock(section70);

        Section section80 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address1));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address2));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address3));
            section80.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.8f, rightCol1);
            // The PO address value is wrapped at 0.8 beside the three-line label, as in the FO
            // block.
            row.addWrappedText(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(address, writer.getInitRepository().getAllowedChars()) : "", section80.getSpacing());
            section80.addRow(row);
        }
        writer.drawRowBlock(section80);


        Section section90 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_city));
            section90.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            // City and zip for PO, unwrapped, using the same split as the FO city group.
            row.addLine(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(city, writer.getInitRepository().getAllowedChars()) : "");
            section90.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.25f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_zip));
            section90.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.15f, rightCol1);
            row.addLine(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(zip, writer.getInitRepository().getAllowedChars()) : "");
            section90.addRow(row);
        }
        writer.drawRowBlock(section90);


        Section section130 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_country));
            section130.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.8f, rightCol1);
            // Country for PO on one line at 0.8.
            row.addLine(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(country, writer.getInitRepository().getAllowedChars()) : "");
            section130.addRow(row);
        }
        writer.drawRowBlock(section130);


        // Heading for the single delegate line that follows; the PO block has no delegate address
        // groups.
        Section section140 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 1.0f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_delegate_name));
            section140.addRow(row);
        }
        writer.drawRowBlock(section140);

        // One full-width regFont row with the delegate value. This is the only place delegate is
        // printed.
        Section section150 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 1.0f, rightCol1);
            row.addLine(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(delegate, writer.getInitRepository().getAllowedChars()) : "");
            section150.addRow(row);
        }
        writer.drawRowBlock(section150);


        // Heading for the PO correspondence groups, which take the same correspondence fields as
        // the FO ones.
        Section section160 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 1.0f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_pos));
            section160.addRow(row);
        }
        writer.drawRowBlock(section160);

        Section section170 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street));
            section170.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            // PO type and portable false must both hold, mirroring the FO correspondence street.
            row.addWrappedText((isOrganizationType(EOrganizationType.PO) && !portable) ? StringUtils2.format(correspondenceStreet, writer.getInitRepository().getAllowedChars()) : "", section170.getSpacing());
            section170.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.25f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no1));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no2));
            section170.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.15f, rightCol1);
            row.addWrappedText((isOrganizationType(EOrganizationType.PO) && !portable) ? StringUtils2.format(correspondenceStreetNo, writer.getInitRepository().getAllowedChars()) : "", section170.getSpacing());
            section170.addRow(row);
        }
        writer.drawRowBlock(section170);

        Section section180 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_city));
            section180.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            // The correspondence city and zip also require PO and portable false.
            row.addLine((isOrganizationType(EOrganizationType.PO) && !portable) ? StringUtils2.format(correspondenceCity, writer.getInitRepository().getAllowedChars()) : "");
            section180.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.25f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_zip));
            section180.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.15f, rightCol1);
            row.addLine((isOrganizationType(EOrganizationType.PO) && !portable) ? StringUtils2.format(correspondenceZip, writer.getInitRepository().getAllowedChars()) : "");
            section180.addRow(row);
        }
        writer.drawRowBlock(section180);

        Section section190 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.35f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_specify1));
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_specify2));
            section190.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.65f, rightCol1);
            // specify is wrapped at 0.65 and filled only for PO.
            row.addWrappedText(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(specify, writer.getInitRepository().getAllowedChars()) : "", section190.getSpacing());
            section190.addRow(row);
        }
        writer.drawRowBlock(section190);

        Section section200 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.4f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_enum_itinerant_portable_register));
            section200.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.CENTER, 0.1f, rightCol1);
            // Shows the yes string only for PO with portable true. The empty 0.5 row below keeps
            // the section at 1.0.
            row.addLine(isOrganizationType(EOrganizationType.PO) && portable ? localeManager.getRequestString(context, R.string.pdf_text_yes) : "");
            section200.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.5f, rightCol1);
            section200.addRow(row);
        }
        writer.drawRowBlock(section200);

        Section section210 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_sk_nace));
            section210.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.8f, rightCol1);
            // nace is wrapped at 0.8 and filled only for PO.
            row.addWrappedText(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(nace, writer.getInitRepository().getAllowedChars()) : "", section210.getSpacing());
            section210.addRow(row);
        }
        writer.drawRowBlock(section210);

        Section section220 = new Section(writer.getContentArea().getWidth(), 3, true);
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.2f, leftCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_pin));
            section220.addRow(row);
        }
        for (int i = 0; i < 4; i++) {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.CENTER, 0.05f, rightCol1);
            // Each character goes through StringUtils2.format with the allowed characters. charAt
            // runs only for PO, so indices 0 to 3 must exist in that case.
            row.addLine(isOrganizationType(EOrganizationType.PO) ? StringUtils2.format(String.valueOf(pin.charAt(i)), writer.getInitRepository().getAllowedChars()) : "");
            section220.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getBoldFont(), bigFont, Alignment.LEFT, 0.6f, rightCol1);
            section220.addRow(row);
        }
        writer.drawRowBlock(section220);

        // A gap, then the bold warning heading, texta, another gap and textb, each drawn across
        // the full width with drawText.
        writer.advance(writer.getRegularFont(), regFont);
        writer.drawText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_warning), writer.getBoldFont(), bigFont, Alignment.LEFT);

        writer.drawText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_warning_texta), writer.getRegularFont(), regFont, Alignment.LEFT);

        writer.advance(writer.getRegularFont(), regFont);

        writer.drawText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_warning_textb), writer.getRegularFont(), regFont, Alignment.LEFT);

        writer.advance(writer.getRegularFont(), regFont);

        // The signature section and the note sections below use Section(width, 0, false), unlike
        // the 3 and true of the value sections. Its cells are date label 0.1, date 0.4 and signing
        // text 0.5.
        Section section230 = new Section(writer.getContentArea().getWidth(), 0, false);


        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.1f, rightCol1);
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_date));
            section230.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.4f, rightCol1);
            // Formatted through DateTimeFormats.formatDate with the context, and printed for every
            // organization type.
            row.addLine(DateTimeFormats.formatDate(context, date));
            section230.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), regFont, Alignment.LEFT, 0.5f, rightCol1);
            // The third cell stacks the wrapped signing text, an empty line and the signing line
            // string, so the signing line sits below the text.
            row.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_signing), section230.getSpacing());
            row.addLine("");
            row.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_signing_line));
            section230.addRow(row);
        }
        writer.drawRowBlock(section230);

        // A gap and then drawRule(1) separate the signature area from the numbered notes.
        writer.advance(writer.getRegularFont(), regFont);
        writer.drawRule(1);


        // Each of the nine note sections has the same shape: an italic smallFont marker cell at
        // 0.05 holding a literal "1/" to "9/", and the wrapped note resource at 0.95. A new note
        // needs a new section with the next marker and resource.
        Section section231 = new Section(writer.getContentArea().getWidth(), 0, false);
        {
            TextRow row = new TextRow(writer.getItalicFont(), smallFont, Alignment.LEFT, 0.05f, rightCol1);
            row.addLine("1/");
            section231.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), smallFont, Alignment.LEFT, 0.95f, rightCol1);
            row.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note1), section231.getSpacing());
            section231.addRow(row);
        }
        writer.drawRowBlock(section231);

        // Note 2 pairs marker "2/" with pdf_text_vrp_new_note2.
        Section section232 = new Section(writer.getContentArea().getWidth(), 0, false);
        {
            TextRow row = new TextRow(writer.getItalicFont(), smallFont, Alignment.LEFT, 0.05f, rightCol1);
            row.addLine("2/");
            section232.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), smallFont, Alignment.LEFT, 0.95f, rightCol1);
            row.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note2), section232.getSpacing());
            section232.addRow(row);
        }
        writer.drawRowBlock(section232);

        // Note 3 pairs marker "3/" with pdf_text_vrp_new_note3.
        Section section233 = new Section(writer.getContentArea().getWidth(), 0, false);
        {
            TextRow row = new TextRow(writer.getItalicFont(), smallFont, Alignment.LEFT, 0.05f, rightCol1);
            row.addLine("3/");
            section233.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), smallFont, Alignment.LEFT, 0.95f, rightCol1);
            row.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note3), section233.getSpacing());
            section233.addRow(row);
        }
        writer.drawRowBlock(section233);

        Section section234 = new Section(writer.getContentArea().getWidth(), 0, false);
        {
            TextRow row = new TextRow(writer.getItalicFont(), smallFont, Alignment.LEFT, 0.05f, rightCol1);
            row.addLine("4/");
            section234.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), smallFont, Alignment.LEFT, 0.95f, rightCol1);
            row.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note4), section234.getSpacing());
            section234.addRow(row);
        }
        writer.drawRowBlock(section234);

        // Note 5 pairs marker "5/" with pdf_text_vrp_new_note5.
        Section section235 = new Section(writer.getContentArea().getWidth(), 0, false);
        {
            TextRow row = new TextRow(writer.getItalicFont(), smallFont, Alignment.LEFT, 0.05f, rightCol1);
            row.addLine("5/");
            section235.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), smallFont, Alignment.LEFT, 0.95f, rightCol1);
            row.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note5), section235.getSpacing());
            section235.addRow(row);
        }
        writer.drawRowBlock(section235);

        Section section236 = new Section(writer.getContentArea().getWidth(), 0, false);
        {
            TextRow row = new TextRow(writer.getItalicFont(), smallFont, Alignment.LEFT, 0.05f, rightCol1);
            row.addLine("6/");
            section236.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), smallFont, Alignment.LEFT, 0.95f, rightCol1);
            row.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note6), section236.getSpacing());
            section236.addRow(row);
        }
        writer.drawRowBlock(section236);

        // Note 7 pairs marker "7/" with pdf_text_vrp_new_note7.
        Section section237 = new Section(writer.getContentArea().getWidth(), 0, false);
        {
            TextRow row = new TextRow(writer.getItalicFont(), smallFont, Alignment.LEFT, 0.05f, rightCol1);
            row.addLine("7/");
            section237.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), smallFont, Alignment.LEFT, 0.95f, rightCol1);
            row.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note7), section237.getSpacing());
            section237.addRow(row);
        }
        writer.drawRowBlock(section237);

        Section section238 = new Section(writer.getContentArea().getWidth(), 0, false);
        {
            TextRow row = new TextRow(writer.getItalicFont(), smallFont, Alignment.LEFT, 0.05f, rightCol1);
            row.addLine("8/");
            section238.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), smallFont, Alignment.LEFT, 0.95f, rightCol1);
            row.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note8), section238.getSpacing());
            section238.addRow(row);
        }
        writer.drawRowBlock(section238);

        // The last note section, marker "9/". The stream is closed right after it is drawn.
        Section section239 = new Section(writer.getContentArea().getWidth(), 0, false);
        {
            TextRow row = new TextRow(writer.getItalicFont(), smallFont, Alignment.LEFT, 0.05f, rightCol1);
            row.addLine("9/");
            section239.addRow(row);
        }
        {
            TextRow row = new TextRow(writer.getRegularFont(), smallFont, Alignment.LEFT, 0.95f, rightCol1);
            row.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note9), section239.getSpacing());
            section239.addRow(row);
        }
        writer.drawRowBlock(section239);
        // Closes the writer's content stream as the final step of render, so any drawing added to
        // this method must come before this call.
        writer.getContentStream().close();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The value is printed through DateTimeFormats.formatDate in the signature section.
     */
    public void setDate(DateTime date) {
        this.date = date;
    }

    /**
     * Decides which of the two blocks is filled; the other block prints its labels with empty
     * values.
     */
    public void setOrganizationType(EOrganizationType organizationType) {
        this.organizationType = organizationType;
    }

    /**
     * Also controls whether the correspondence cells or the yes cell of the matching block are
     * filled.
     */
    public void setPortable(boolean portable) {
        this.portable = portable;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDelegate(String delegate) {
        this.delegate = delegate;
    }

    public String getDelegate() {
        return delegate;
    }

    public void setDelegateCity(String delegateCity) {
        this.delegateCity = delegateCity;
    }

    public String getDelegateCity() {
        return delegateCity;
    }

    public void setDelegateStreet(String delegateStreet) {
        this.delegateStreet = delegateStreet;
    }

    public String getDelegateStreet() {
        return delegateStreet;
    }

    public void setDelegateStreetNo(String delegateStreetNo) {
        this.delegateStreetNo = delegateStreetNo;
    }

    public String getDelegateStreetNo() {
        return delegateStreetNo;
    }

    public void setDelegateZip(String delegateZip) {
        this.delegateZip = delegateZip;
    }

    public String getDelegateZip() {
        return delegateZip;
    }

    public void setDic(String dic) {
        this.dic = dic;
    }

    public String getDic() {
        return dic;
    }

    public void setIcdph(String icdph) {
        this.icdph = icdph;
    }

    public String getIcdph() {
        return icdph;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getIco() {
        return ico;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Must be set to at least four characters before render whenever organizationType is FO or PO,
     * since render reads indices 0 to 3.
     */
    public void setPin(String pin) {
        this.pin = pin;
    }

    public EOrganizationType getOrganizationType() {
        return organizationType;
    }

    public void setSpecify(String specify) {
        this.specify = specify;
    }

    public String getPin() {
        return pin;
    }

    public void setCorrespondenceCity(String correspondenceCity) {
        this.correspondenceCity = correspondenceCity;
    }

    public String getSpecify() {
        return specify;
    }

    public void setCorrespondenceStreet(String correspondenceStreet) {
        this.correspondenceStreet = correspondenceStreet;
    }

    public String getCorrespondenceCity() {
        return correspondenceCity;
    }

    public void setCorrespondenceStreetNo(String correspondenceStreetNo) {
        this.correspondenceStreetNo = correspondenceStreetNo;
    }

    public String getCorrespondenceStreet() {
        return correspondenceStreet;
    }

    public void setCorrespondenceZip(String correspondenceZip) {
        this.correspondenceZip = correspondenceZip;
    }

    public String getCorrespondenceStreetNo() {
        return correspondenceStreetNo;
    }

    /**
     * The value is drawn as given, with no formatting, beneath the request code label on the first
     * page.
     */
    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getCorrespondenceZip() {
        return correspondenceZip;
    }

    public void setNace(String nace) {
        this.nace = nace;
    }

    public String getNace() {
        return nace;
    }

    public boolean isPortable() {
        return portable;
    }
}
