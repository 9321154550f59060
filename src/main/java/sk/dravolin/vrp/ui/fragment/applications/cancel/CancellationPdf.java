/*
 * Lays out one page of a cancellation form through a PdfDocumentWriter. Values are stored through
 * setters and read once, top to bottom, when render is called. The page holds centered titles, a
 * DIC row, a natural-person block (name and residence), a legal-person block (name and
 * headquarters), a body text, the cash register code with the cancel date, a date and signature
 * row, and three numbered notes. The organization type decides which of the two person blocks
 * receives the shared name and address fields, and the other block is drawn with empty cells.
 * Every free-text value passes through StringUtils2.format with the writer's allowed characters,
 * and render closes the writer's content stream at its end.
 */
package sk.dravolin.vrp.ui.fragment.applications.cancel;

import android.content.Context;

import java.io.IOException;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EOrganizationType;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.layout.Alignment;
import sk.dravolin.vrp.layout.Renderable;
import sk.dravolin.vrp.layout.PdfDocumentWriter;
import sk.dravolin.vrp.layout.section.Section;
import sk.dravolin.vrp.layout.section.TextRow;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util2.StringUtils2;

/**
 * Holds the form data as mutable fields with no validation. A caller fills them with setters and
 * then hands the object to render. Labels are resolved from Android string resources through the
 * LocaleManager each time render runs.
 */
public class CancellationPdf implements Renderable {

    /**
     * Printed in the new DIC row for every organization type, after being filtered against the
     * writer's allowed characters.
     */
    private String dic;
    private String address;
    private String city;
    private String country;
    private String street;
    private String streetNumber;
    private String zip;
    /**
     * Printed in the cash register code row whatever the organization type is, unlike the name and
     * address fields.
     */
    private String cashRegisterCode; // pdf_text_vrp_cancel_cash_register_code
    /**
     * Formatted with DateTimeFormats.formatDate and printed in the date column next to the
     * signature text.
     */
    private DateTime newDate;
    /**
     * Formatted the same way as newDate and printed beside the two-line cancel-date label.
     */
    private DateTime cancelDate; // pdf_text_vrp_cancel_date1, pdf_text_vrp_cancel_date2
    /**
     * Selects the block for name and address. FO fills the natural-person block and PO fills the
     * legal-person block. Any other value, including null, matches neither, so both blocks print
     * only empty value cells.
     */
    private EOrganizationType organizationType; // natural (FO) or legal (PO) person
    /**
     * A single field shared by both person blocks. Only the block that matches organizationType
     * prints it.
     */
    private String name; // name of the natural or legal person

    /**
     * Supplies every label on the page through getRequestString, using the Context that is passed
     * to render.
     */
    private final LocaleManager strings;


    /**
     * Only the string source is set here. All form fields stay null until their setters are
     * called, so the setters have to run before render.
     */
    public CancellationPdf(LocaleManager strings) {
        this.strings = strings;
    }

    /**
     * Helper function for organizationType check
     *
     * @param organizationType check this
     * @return true if matches
     */
    private Boolean matchesOrganizationType(EOrganizationType organizationType) {
        // The comparison uses reference equality, which is sufficient for enum constants. A null
        // field never equals FO or PO, so both blocks print empty cells. The boxed Boolean result
        // is unboxed in the ternaries in render.
        if(this.organizationType == organizationType)
            return true;

        return false;
    }

    /**
     * Draws the whole page in a fixed order. Each Section is built from the current content width,
     * filled with TextRows, and passed to drawRowBlock. The writer keeps its own position between
     * calls, so reordering statements reorders the printed page. In every section the fourth
     * TextRow arguments add up to 1.0 (for example 0.2 + 0.4 + 0.25 + 0.15 in the street section),
     * and that total is kept when a column is added or resized.
     */
    @Override
    public void render(Context context, PdfDocumentWriter writer) throws IOException {
        // A new page is started before any drawing, so each call to render adds exactly one page
        // to the writer.
        writer.newPage();

        // HEADER TEXTS
        // ------------------------------------------------------
        writer.drawText(this.strings.getRequestString(context, R.string.pdf_title_vrp_cancel1), writer.getBoldFont(), 12, Alignment.CENTER);
        // The second title line follows the first, with the same bold 12-point centered style.
        writer.drawText(this.strings.getRequestString(context, R.string.pdf_title_vrp_cancel2), writer.getBoldFont(), 12, Alignment.CENTER);


        // This gap is sized from the regular 11-point font and separates the titles from the DIC
        // row. The same call separates the later groups as well.
        writer.advance(writer.getRegularFont(), 11);

        // NEWDIC ROW
        // ------------------------------------------------------
        Section sectionNewDIC = new Section(writer.getContentArea().getWidth(), 3, true);
        TextRow rowNewDICText = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.5f, 0xff);
        rowNewDICText.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_dic));
        sectionNewDIC.addRow(rowNewDICText);
        TextRow rowNewDICValue = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.5f, 0xff);
        // The DIC is printed for every organization type, and only the characters in the allowed
        // set are kept.
        rowNewDICValue.addLine(StringUtils2.format(this.dic, writer.getInitRepository().getAllowedChars()));
        sectionNewDIC.addRow(rowNewDICValue);
        writer.drawRowBlock(sectionNewDIC);

        writer.advance(writer.getRegularFont(), 11);

        // SUBJECT/NAME NORMAL ROW
        // ------------------------------------------------------
        Section sectionNormalPerson = new Section(writer.getContentArea().getWidth(), 3, true);
        // This is a single full-width heading row (fraction 1.0) with no value column. It labels
        // the natural-person block.
        TextRow rowNormalPerson = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 1.0f, 0xC8);
        rowNormalPerson.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_subject_normal));
        sectionNormalPerson.addRow(rowNormalPerson);
        writer.drawRowBlock(sectionNormalPerson);

        // NAME ROW
        Section sectionNormalPersonName = new Section(writer.getContentArea().getWidth(), 3, true);
        TextRow rowNormalPersonName = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.3f, 0xC8);
        rowNormalPersonName.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_cancel_name));
        sectionNormalPersonName.addRow(rowNormalPersonName);
        TextRow rowNormalPersonNameText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.7f, 0xff);
        // The name is filled only for FO. For any other type an empty string is still added, so
        // the row and its layout are drawn either way. For example, with type PO and name "X",
        // this cell stays empty and the legal-person name cell shows the formatted "X".
        rowNormalPersonNameText.addLine(matchesOrganizationType(EOrganizationType.FO) ? StringUtils2.format(this.name, writer.getInitRepository().getAllowedChars()) : "");
        sectionNormalPersonName.addRow(rowNormalPersonNameText);
        writer.drawRowBlock(sectionNormalPersonName);

        // HEADER - RESIDENCE
        Section sectionResidence = new Section(writer.getContentArea().getWidth(), 3, true);
        TextRow rowResidence = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 1.0f, 0xC8);
        rowResidence.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_cancel_residence));
        sectionResidence.addRow(rowResidence);
        writer.drawRowBlock(sectionResidence);

        // RESIDENCE STREET
        // -------------------------------------------------
        Section sectionResidenceStreet = new Section(writer.getContentArea().getWidth(), 3, true);

        TextRow rowResidenceStreetTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 0xff);
        rowResidenceStreetTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_street));
        sectionResidenceStreet.addRow(rowResidenceStreetTitle);

        TextRow rowResidenceStreetText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.4f, 0xff);
        // The street goes through addWrappedText with the section's spacing, while the number,
        // city and zip cells use a single addLine.
        rowResidenceStreetText.addWrappedText(matchesOrganizationType(EOrganizationType.FO) ? StringUtils2.format(this.street, writer.getInitRepository().getAllowedChars()) : "", sectionResidenceStreet.getSpacing());
        sectionResidenceStreet.addRow(rowResidenceStreetText);

        TextRow rowResidenceStreetNumberTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.25f, 0xff);
        // The street-number label spans two lines, built from two resource strings with one
        // addLine call each.
        rowResidenceStreetNumberTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_street_no1));
        rowResidenceStreetNumberTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_street_no2));
        sectionResidenceStreet.addRow(rowResidenceStreetNumberTitle);

        TextRow rowResidenceStreetNumberText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.15f, 0xff);
        rowResidenceStreetNumberText.addLine(matchesOrganizationType(EOrganizationType.FO) ? StringUtils2.format(this.streetNumber, writer.getInitRepository().getAllowedChars()) : "");
        sectionResidenceStreet.addRow(rowResidenceStreetNumberText);
        writer.drawRowBlock(sectionResidenceStreet);


        // RESIDENCE ADDRESS
        // -------------------------------------------------
        Section sectionResidenceAddress = new Section(writer.getContentArea().getWidth(), 3, true);
        TextRow rowResidenceAddressTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 0xff);
        rowResidenceAddressTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_address1));
        rowResidenceAddressTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_address2));
        // The third line of the address label uses a resource key that the country label also
        // draws from.
        rowResidenceAddressTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_address3_cancel_lost));
        sectionResidenceAddress.addRow(rowResidenceAddressTitle);

        TextRow rowResidenceAddressText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.8f, 0xff);
        // The address cell uses the widest value column (0.8) and wrapped text, and it follows the
        // same FO-only rule as the other residence values.
        rowResidenceAddressText.addWrappedText(matchesOrganizationType(EOrganizationType.FO) ? StringUtils2.format(this.address, writer.getInitRepository().getAllowedChars()) : "", sectionResidenceAddress.getSpacing());
        sectionResidenceAddress.addRow(rowResidenceAddressText);
        writer.drawRowBlock(sectionResidenceAddress);

        // City and zip share one section with four columns: label, value, label, value, with
        // fractions 0.2, 0.4, 0.25 and 0.15.
        Section sectionResidenceCity = new Section(writer.getContentArea().getWidth(), 3, true);

        TextRow rowResidenceCityTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 0xff);
        rowResidenceCityTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_city));
        sectionResidenceCity.addRow(rowResidenceCityTitle);

        TextRow rowResidenceCityText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.4f, 0xff);
        rowResidenceCityText.addLine(matchesOrganizationType(EOrganizationType.FO) ? StringUtils2.format(this.city, writer.getInitRepository().getAllowedChars()) : "");
        sectionResidenceCity.addRow(rowResidenceCityText);

        TextRow rowResidenceZipTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.25f, 0xff);
        rowResidenceZipTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_zip));
        sectionResidenceCity.addRow(rowResidenceZipTitle);

        TextRow rowResidenceZipText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.15f, 0xff);
        rowResidenceZipText.addLine(matchesOrganizationType(EOrganizationType.FO) ? StringUtils2.format(this.zip, writer.getInitRepository().getAllowedChars()) : "");
        sectionResidenceCity.addRow(rowResidenceZipText);
        writer.drawRowBlock(sectionResidenceCity);

        // RESIDENCE COUNTRY
        // -------------------------------------------------
        Section sectionResidenceCountry = new Section(writer.getContentArea().getWidth(), 3, true);

        TextRow rowResidenceCountryTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 0xff);
        rowResidenceCountryTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_country_cancel_lost));
        sectionResidenceCountry.addRow(rowResidenceCountryTitle);

        TextRow rowResidenceCountryText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.8f, 0xff);
        // The country is filled only for FO, so a PO form shows this residence country cell empty.
        rowResidenceCountryText.addLine(matchesOrganizationType(EOrganizationType.FO) ? StringUtils2.format(this.country, writer.getInitRepository().getAllowedChars()) : "");
        sectionResidenceCountry.addRow(rowResidenceCountryText);
        writer.drawRowBlock(sectionResidenceCountry);

        // This gap separates the residence block from the legal-person block.
        writer.advance(writer.getRegularFont(), 11);

        // HEADER - SUBJECT - LEGAL PERSON SECTION
        // -------------------------------------------------
        Section sectionLegalPerson = new Section(writer.getContentArea().getWidth(), 3, true);
        TextRow rowLegalPerson = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 1.0f, 0xC8);
        rowLegalPerson.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_subject_legal));
        sectionLegalPerson.addRow(rowLegalPerson);
        writer.drawRowBlock(sectionLegalPerson);

        Section sectionLegalPersonName = new Section(writer.getContentArea().getWidth(), 3, true);
        TextRow rowLegalPersonName = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.3f, 0xC8);
        rowLegalPersonName.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_cancel_name));
        sectionLegalPersonName.addRow(rowLegalPersonName);
        TextRow rowLegalPersonNameText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.7f, 0xff);
        // This is the PO counterpart of the natural-person name cell, and it reads the same name
        // field. Exactly one of the two cells can be non-empty, and only when the type is FO or
        // PO.
        rowLegalPersonNameText.addLine(matchesOrganizationType(EOrganizationType.PO) ? StringUtils2.format(this.name, writer.getInitRepository().getAllowedChars()) : "");
        sectionLegalPersonName.addRow(rowLegalPersonNameText);
        writer.drawRowBlock(sectionLegalPersonName);

        // HEADER - HEADQUARTERS
        Section sectionHeadquarter = new Section(writer.getContentArea().getWidth(), 3, true);
        // A full-width heading labels the headquarters address. The rows below it mirror the
        // residence rows, but they are gated on PO instead of FO.
        TextRow rowHeadquarter = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 1.0f, 0xC8);
        rowHeadquarter.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_cancel_headquarter));
        sectionHeadquarter.addRow(rowHeadquarter);
        writer.drawRowBlock(sectionHeadquarter);


        // HEADQUARTER STREET
        // -------------------------------------------------
        Section sectionHeadquarterStreet = new Section(writer.getContentArea().getWidth(), 3, true);

        TextRow rowHeadquarterStreetTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 0xff);
        rowHeadquarterStreetTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_street));
        sectionHeadquarterStreet.addRow(rowHeadquarterStreetTitle);

        TextRow rowHeadquarterStreetText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.4f, 0xff);
        // The street, number, address, city, zip and country fields are the same ones used for the
        // residence block, and the organization type picks which block shows them.
        rowHeadquarterStreetText.addWrappedText(matchesOrganizationType(EOrganizationType.PO) ? StringUtils2.format(this.street, writer.getInitRepository().getAllowedChars()) : "", sectionHeadquarterStreet.getSpacing());
        sectionHeadquarterStreet.addRow(rowHeadquarterStreetText);

        TextRow rowHeadquarterStreetNumberTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.25f, 0xff);
        rowHeadquarterStreetNumberTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_street_no1));
        rowHeadquarterStreetNumberTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_street_no2));
        sectionHeadquarterStreet.addRow(rowHeadquarterStreetNumberTitle);

        TextRow rowHeadquarterStreetNumberText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.15f, 0xff);
        rowHeadquarterStreetNumberText.addLine(matchesOrganizationType(EOrganizationType.PO) ? StringUtils2.format(this.streetNumber, writer.getInitRepository().getAllowedChars()) : "");
        sectionHeadquarterStreet.addRow(rowHeadquarterStreetNumberText);
        writer.drawRowBlock(sectionHeadquarterStreet);


        // HEADQUARTER ADDRESS
        // -------------------------------------------------
        Section sectionHeadquarterAddress = new Section(writer.getContentArea().getWidth(), 3, true);
        TextRow rowHeadquarterAddressTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 0xff);
        rowHeadquarterAddressTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_address1));
        rowHeadquarterAddressTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_address2));
        rowHeadquarterAddressTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_address3_cancel_lost));
        sectionHeadquarterAddress.addRow(rowHeadquarterAddressTitle);

        TextRow rowHeadquarterAddressText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.8f, 0xff);
        // The address uses wrapped text in the wide column, as in the residence block, and is
        // printed only for PO.
        rowHeadquarterAddressText.addWrappedText(matchesOrganizationType(EOrganizationType.PO) ? StringUtils2.format(this.address, writer.getInitRepository().getAllowedChars()) : "", sectionHeadquarterAddress.getSpacing());
        sectionHeadquarterAddress.addRow(rowHeadquarterAddressText);
        writer.drawRowBlock(sectionHeadquarterAddress);

        Section sectionHeadquarterCity = new Section(writer.getContentArea().getWidth(), 3, true);

        TextRow rowHeadquarterCityTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 0xff);
        rowHeadquarterCityTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_city));
        sectionHeadquarterCity.addRow(rowHeadquarterCityTitle);

        TextRow rowHeadquarterCityText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.4f, 0xff);
        rowHeadquarterCityText.addLine(matchesOrganizationType(EOrganizationType.PO) ? StringUtils2.format(this.city, writer.getInitRepository().getAllowedChars()) : "");
        sectionHeadquarterCity.addRow(rowHeadquarterCityText);

        TextRow rowHeadquarterZipTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.25f, 0xff);
        rowHeadquarterZipTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_zip));
        sectionHeadquarterCity.addRow(rowHeadquarterZipTitle);

        TextRow rowHeadquarterZipText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.15f, 0xff);
        // The zip is filled only when the type is PO, matching the other headquarters cells.
        rowHeadquarterZipText.addLine(matchesOrganizationType(EOrganizationType.PO) ? StringUtils2.format(this.zip, writer.getInitRepository().getAllowedChars()) : "");
        sectionHeadquarterCity.addRow(rowHeadquarterZipText);
        writer.drawRowBlock(sectionHeadquarterCity);

        // HEADQUARTER COUNTRY
        // -------------------------------------------------
        Section sectionHeadquarterCountry = new Section(writer.getContentArea().getWidth(), 3, true);

        TextRow rowHeadquarterCountryTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 0xff);
        rowHeadquarterCountryTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_country_cancel_lost));
        sectionHeadquarterCountry.addRow(rowHeadquarterCountryTitle);

        TextRow rowHeadquarterCountryText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.8f, 0xff);
        // The country value is filled for PO only. With FO, this cell is empty and the residence
        // country cell carries the value.
        rowHeadquarterCountryText.addLine(matchesOrganizationType(EOrganizationType.PO) ? StringUtils2.format(this.country, writer.getInitRepository().getAllowedChars()) : "");
        sectionHeadquarterCountry.addRow(rowHeadquarterCountryText);

        writer.drawRowBlock(sectionHeadquarterCountry);


        // TEXT
        // =============================

        writer.advance(writer.getRegularFont(), 11);

        // The body text is drawn as one left-aligned regular 11-point block, between two gaps.
        writer.drawText(this.strings.getRequestString(context, R.string.pdf_text_vrp_cancel_text), writer.getRegularFont(), 11, Alignment.LEFT);

        writer.advance(writer.getRegularFont(), 11);

        // CASH REGISTRATION CODE
        // -------------------------------------------------------------------
        Section sectionCashRegistrationCode = new Section(writer.getContentArea().getWidth(), 3, true);

        TextRow rowCashRegistrationCodeTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.5f, 0xC8);
        rowCashRegistrationCodeTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_cancel_cash_register_code));
        sectionCashRegistrationCode.addRow(rowCashRegistrationCodeTitle);

        TextRow rowCashRegistrationCodeText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.5f, 0xff);
        // The cash register code is printed unconditionally and filtered through the same
        // allowed-character set as the other free text.
        rowCashRegistrationCodeText.addLine(StringUtils2.format(this.cashRegisterCode, writer.getInitRepository().getAllowedChars()));
        sectionCashRegistrationCode.addRow(rowCashRegistrationCodeText);


        writer.drawRowBlock(sectionCashRegistrationCode);

        Section sectionCashRegistrationDate = new Section(writer.getContentArea().getWidth(), 3, true);

        TextRow rowCashRegistrationDateTitle = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.5f, 0xC8);
        // The date label is built from two resource lines, and the formatted cancelDate goes in
        // the value column beside it.
        rowCashRegistrationDateTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_cancel_date1));
        rowCashRegistrationDateTitle.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_cancel_date2));
        sectionCashRegistrationDate.addRow(rowCashRegistrationDateTitle);

        TextRow rowCashRegistrationDateText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.5f, 0xff);
        // The date is formatted with the Android context passed to render, so the output depends
        // on that context.
        rowCashRegistrationDateText.addLine(DateTimeFormats.formatDate(context, this.cancelDate));
        sectionCashRegistrationDate.addRow(rowCashRegistrationDateText);
        writer.drawRowBlock(sectionCashRegistrationDate);

        writer.advance(writer.getRegularFont(), 11);

        // SIGNATURE/NEW DATE ROW
        // ------------------------------------------------------
        Section sectionSignatureNewDate = new Section(writer.getContentArea().getWidth(), 0, false);
        // This section is built with (0, false) instead of the (3, true) used above, and it holds
        // three columns: date label, date value and signature, at fractions 0.1, 0.4 and 0.5.
        TextRow rowNewDate = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.1f, 0xff);
        rowNewDate.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_date));
        sectionSignatureNewDate.addRow(rowNewDate);
        // The variable is reused for the date value column. The label row was already added to the
        // section, so this reassignment does not change it.
        rowNewDate = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.4f, 0xff);
        rowNewDate.addLine(DateTimeFormats.formatDate(context, this.newDate));
        sectionSignatureNewDate.addRow(rowNewDate);
        TextRow rowSignature = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.5f, 0xff);
        // The signing text wraps in the right column. The empty addLine after it inserts a blank
        // line before the signature line.
        rowSignature.addWrappedText(this.strings.getRequestString(context, R.string.pdf_text_vrp_signing_cancel_lost), sectionSignatureNewDate.getSpacing());
        rowSignature.addLine("");
        rowSignature.addLine(this.strings.getRequestString(context, R.string.pdf_text_vrp_signing_line));
        sectionSignatureNewDate.addRow(rowSignature);
        writer.drawRowBlock(sectionSignatureNewDate);

        // NOTES
        // ------------------------------------------------------
        writer.advance(writer.getRegularFont(), 11);

        // A rule of thickness 1.0 is drawn above the notes to separate them from the form body.
        writer.drawRule(1.0f);
        Section sectionNote1 = new Section(writer.getContentArea().getWidth(), 0, false);
        // The prefix column is italic 10-point at fraction 0.05, and the note text fills the
        // remaining 0.95.
        TextRow rowNote1Prefix = new TextRow(writer.getItalicFont(), 10, Alignment.LEFT, 0.05f, 0xff);
        // The note numbers are literals. The text resources are note0, cancel_note1 and note9,
        // which do not follow this numbering, so reordering the notes requires changing both the
        // literal and the resource.
        rowNote1Prefix.addLine("1/");
        sectionNote1.addRow(rowNote1Prefix);
        TextRow rowNote1Text = new TextRow(writer.getRegularFont(), 10, Alignment.LEFT, 0.95f, 0xff);
        rowNote1Text.addWrappedText(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_note0), sectionNote1.getSpacing());
        sectionNote1.addRow(rowNote1Text);
        writer.drawRowBlock(sectionNote1);

        Section sectionNote2 = new Section(writer.getContentArea().getWidth(), 0, false);
        TextRow rowNote2Prefix = new TextRow(writer.getItalicFont(), 10, Alignment.LEFT, 0.05f, 0xff);
        rowNote2Prefix.addLine("2/");
        sectionNote2.addRow(rowNote2Prefix);
        TextRow rowNote2Text = new TextRow(writer.getRegularFont(), 10, Alignment.LEFT, 0.95f, 0xff);
        // The second note uses a cancel-specific resource, while the first and third use shared
        // note resources.
        rowNote2Text.addWrappedText(this.strings.getRequestString(context, R.string.pdf_text_vrp_cancel_note1), sectionNote2.getSpacing());
        sectionNote2.addRow(rowNote2Text);
        writer.drawRowBlock(sectionNote2);

        Section sectionNote3 = new Section(writer.getContentArea().getWidth(), 0, false);
        TextRow rowNote3Prefix = new TextRow(writer.getItalicFont(), 10, Alignment.LEFT, 0.05f, 0xff);
        rowNote3Prefix.addLine("3/");
        sectionNote3.addRow(rowNote3Prefix);
        TextRow rowNote3Text = new TextRow(writer.getRegularFont(), 10, Alignment.LEFT, 0.95f, 0xff);
        // The third note follows the same prefix-and-text pattern as the first two, with the
        // prefix "3/".
        rowNote3Text.addWrappedText(this.strings.getRequestString(context, R.string.pdf_text_vrp_new_note9), sectionNote3.getSpacing());
        sectionNote3.addRow(rowNote3Text);
        writer.drawRowBlock(sectionNote3);


        // The writer's content stream is closed here, so every drawing call for this page has to
        // come before this line.
        writer.getContentStream().close();
    }

    /**
     * Each setter stores its value as given, with no check or copy. Filtering and date formatting
     * happen only when render runs.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setCancelDate(DateTime cancelDate) {
        this.cancelDate = cancelDate;
    }

    /**
     * This setting decides at render time which person block receives the name and address values.
     */
    public void setOrganizationType(EOrganizationType organizationType) {
        this.organizationType = organizationType;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNewDate(DateTime newDate) {
        this.newDate = newDate;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }


    public void setCashRegisterCode(String cashRegisterCode) {
        this.cashRegisterCode = cashRegisterCode;
    }

    /**
     * The DIC is stored raw and filtered against the allowed characters only when it is drawn.
     */
    public void setDic(String dic) {
        this.dic = dic;
    }

    /**
     * A single name serves both person types. Which cell prints it is chosen by organizationType.
     */
    public void setName(String name) {
        this.name = name;
    }
}
