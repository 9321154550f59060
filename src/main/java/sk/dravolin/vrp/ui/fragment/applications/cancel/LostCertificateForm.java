/*
 * Renders a fixed-layout PDF request form onto a PdfDocumentWriter: a centred two-line title, a
 * dic block, two parallel subject blocks holding a name and address, a fixed paragraph, a cash
 * register code block, a dated signature block and three numbered footnotes. Callers fill the form
 * through its setters and then call render. render reads those fields, localized labels from the
 * LocaleManager, and fonts, content width and the allowed-character set from the writer. Both
 * subject blocks are always drawn with their labels, but isOrganizationType decides which one gets
 * the name and address values, so at most one block is filled and both stay blank when no type
 * matches. Each block is built as a Section of TextRows and passed to drawRowBlock in the order it
 * appears on the page.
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
 * A Renderable whose data lives in mutable fields set after construction, so one instance holds
 * one filled-in form; render only reads these fields and never changes them.
 */
public class LostCertificateForm implements Renderable {
    /**
     * Supplies every translated label through getRequestString(context, id); render takes no label
     * text from anywhere else.
     */
    private final LocaleManager localeManager;

    /**
     * Only the locale source is fixed here; all form values arrive later through setters, and any
     * that were not set are still null when render runs.
     */
    public LostCertificateForm(LocaleManager localeManager) {
        this.localeManager = localeManager;
    }

    @Override
    public void render(Context context, PdfDocumentWriter writer) throws IOException {
        // Opens a new page before anything else, so the title is the first thing drawn for this
        // form.
        writer.newPage();
        // The title comes from two resource strings, each drawn as its own centred bold line at
        // size 12.
        writer.drawText(localeManager.getRequestString(context, R.string.pdf_title_vrp_lost1), writer.getBoldFont(), 12, Alignment.CENTER);
        writer.drawText(localeManager.getRequestString(context, R.string.pdf_title_vrp_lost2), writer.getBoldFont(), 12, Alignment.CENTER);
        // advance with the regular font at size 11 serves throughout as the vertical gap between
        // major blocks: after the title, after the dic block, between the subject blocks and
        // around the paragraph, the cash register block and the signature.
        writer.advance(writer.getRegularFont(), 11);

        // Bordered blocks use the full content width with 3.0f and true; the signature and
        // footnote sections use 0.0f and false instead. In every section of this form, the fourth
        // TextRow arguments add up to 1. Here that is 0.5 + 0.5, so keep that sum when changing a
        // share.
        Section dicSection = new Section(writer.getContentArea().getWidth(), 3.0f, true);
        TextRow dicDescription = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.5f, 255);
        dicDescription.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_dic));
        dicSection.addRow(dicDescription);
        TextRow dicText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.5f, 255);
        // dic and cashRegisterCode are printed for every organization type, unlike the subject
        // fields below. Each value passes through StringUtils2.format with the writer's
        // allowed-character set before it is drawn.
        dicText.addLine(StringUtils2.format(dic, writer.getInitRepository().getAllowedChars()));
        dicSection.addRow(dicText);
        // Each section is handed to drawRowBlock only after all its rows are added, so any new
        // addRow belongs before that call.
        writer.drawRowBlock(dicSection);
        writer.advance(writer.getRegularFont(), 11);

        // Natural person (FO) block; its values stay empty for other subject types
        Section subjectNormal = new Section(writer.getContentArea().getWidth(), 3f, true);
        // The heading row is alone in its section with share 1f, so it spans the full width above
        // the name row.
        TextRow subjectNormalSection = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 1f, 200);
        subjectNormalSection.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_subject_normal));
        subjectNormal.addRow(subjectNormalSection);
        writer.drawRowBlock(subjectNormal);

        Section lastNameSection = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow lastNameDescription = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.3f, 200);
        lastNameDescription.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_cancel_name));
        lastNameSection.addRow(lastNameDescription);
        TextRow lastNameText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.7f, 255);
        // The guard picks between the formatted name and an empty string. The row is still added
        // either way, so the label and its value cell appear even when blank. For example, with
        // organizationType set to PO, this row prints "" and the name shows in the second block
        // instead.
        lastNameText.addLine(isOrganizationType(EOrganizationType.FO)
                ? StringUtils2.format(name, writer.getInitRepository().getAllowedChars())
                : ""
        );
        lastNameSection.addRow(lastNameText);
        writer.drawRowBlock(lastNameSection);

        // The residence heading is one of only two labels that differ between the two subject
        // blocks; the second block uses pdf_text_vrp_cancel_headquarter here, and the other
        // difference is the block heading itself.
        Section registeredOfficeSection = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow registerOfficerText = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 1f, 200);
        registerOfficerText.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_cancel_residence));
        registeredOfficeSection.addRow(registerOfficerText);
        writer.drawRowBlock(registeredOfficeSection);

        // Street and street number share one section as label, value, label, value. Their shares
        // 0.2 + 0.4 + 0.25 + 0.15 make 1.
        Section streetSectionName = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow streetName = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 255);
        streetName.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street));
        streetSectionName.addRow(streetName);
        TextRow streetTextSection = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.4f, 255);
        // Street uses addWrappedText with the section's spacing instead of addLine, so a long
        // value wraps within its 0.4 share. Street number and address wrap the same way, while
        // name, city, zip and country use addLine.
        streetTextSection.addWrappedText(isOrganizationType(EOrganizationType.FO)
                ? StringUtils2.format(street, writer.getInitRepository().getAllowedChars())
                : ""
                , streetSectionName.getSpacing()
        );
        streetSectionName.addRow(streetTextSection);

        TextRow streetNumberDescSection = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.25f, 255);
        // The street-number label is split across two resource strings, each added as its own line
        // of the same row.
        streetNumberDescSection.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no1));
        streetNumberDescSection.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no2));
        streetSectionName.addRow(streetNumberDescSection);
        TextRow streetNumberTextSection = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.15f, 255);
        streetNumberTextSection.addWrappedText(isOrganizationType(EOrganizationType.FO)
                ? StringUtils2.format(streetNumber, writer.getInitRepository().getAllowedChars())
                : ""
                , streetSectionName.getSpacing());

        streetSectionName.addRow(streetNumberTextSection);
        writer.drawRowBlock(streetSectionName);

        // The address label takes three lines, and the third uses the cancel_lost variant of the
        // string.
        Section addressSection = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow addressDescSection = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 255);
        addressDescSection.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address1));
        addressDescSection.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address2));
        addressDescSection.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address3_cancel_lost));
        addressSection.addRow(addressDescSection);
        TextRow addressTextSection = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.8f, 255);
        // Address gets a 0.8 share, the widest value cell in the block alongside country, and it
        // wraps with the section spacing.
        addressTextSection.addWrappedText(isOrganizationType(EOrganizationType.FO)
                ? StringUtils2.format(address, writer.getInitRepository().getAllowedChars())
                : ""
                , addressSection.getSpacing());
        addressSection.addRow(addressTextSection);
        writer.drawRowBlock(addressSection);

        // City and zip share one section with the same shares as the street section, 0.2 + 0.4 +
        // 0.25 + 0.15.
        Section citySection = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow cityDescSection = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 255);
        cityDescSection.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_city));
        citySection.addRow(cityDescSection);
        TextRow cityTextSection = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.4f, 255);
        cityTextSection.addLine(isOrganizationType(EOrganizationType.FO)
                ? StringUtils2.format(city, writer.getInitRepository().getAllowedChars())
                : ""
        );
        citySection.addRow(cityTextSection);
        TextRow zipDescSection = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.25f, 255);
        zipDescSection.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_zip));
        citySection.addRow(zipDescSection);
        TextRow zipTextSection = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.15f, 255);
        zipTextSection.addLine(isOrganizationType(EOrganizationType.FO)
                ? StringUtils2.format(zip, writer.getInitRepository().getAllowedChars())
                : ""
        );

        citySection.addRow(zipTextSection);
        writer.drawRowBlock(citySection);

        Section countrySection = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow countryDescSection = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 255);
        // The country label also uses the cancel_lost variant, and its value row below takes the
        // remaining 0.8 share.
        countryDescSection.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_country_cancel_lost));
        countrySection.addRow(countryDescSection);
        TextRow countryTextSection = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.8f, 255);
        countryTextSection.addLine(isOrganizationType(EOrganizationType.FO)
                ? StringUtils2.format(country, writer.getInitRepository().getAllowedChars())
                : ""
        );

        countrySection.addRow(countryTextSection);
        writer.drawRowBlock(countrySection);
        // This gap separates the first subject block from the second.
        writer.advance(writer.getRegularFont(), 11);

        // Legal person (PO) block; its values stay empty for other subject types
        Section subjectLegal = new Section(writer.getContentArea().getWidth(), 3f, true);
        // The second block repeats the first one section for section and reads the same name,
        // street, streetNumber, address, city, zip and country fields. Only the guard changes to
        // PO, so a layout change to one block normally needs the same change in the other.
        TextRow subjectLegalSection = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 1f, 200);
        subjectLegalSection.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_subject_legal));
        subjectLegal.addRow(subjectLegalSection);
        writer.drawRowBlock(subjectLegal);

        Section companyNameSection = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow companyNameDescription = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.3f, 200);
        // Same cancel_name label as in the first block; the single name field fills this row when
        // the type is PO.
        companyNameDescription.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_cancel_name));
        companyNameSection.addRow(companyNameDescription);
        TextRow companyNameText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.7f, 255);
        companyNameText.addLine(isOrganizationType(EOrganizationType.PO)
                ? StringUtils2.format(name, writer.getInitRepository().getAllowedChars())
                : ""
        );
        companyNameSection.addRow(companyNameText);
        writer.drawRowBlock(companyNameSection);

        Section registeredOffice = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow registeredOfficeText = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 1f, 200);
        registeredOfficeText.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_cancel_headquarter));
        registeredOffice.addRow(registeredOfficeText);
        writer.drawRowBlock(registeredOffice);

        // Locals with the suffix 2 mirror the first block's variables so that both blocks can sit
        // in one method body.
        Section streetSectionName2 = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow streetName2 = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 255);
        streetName2.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street));
        streetSectionName2.addRow(streetName2);
        TextRow streetTextSection2 = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.4f, 255);
        streetTextSection2.addWrappedText(isOrganizationType(EOrganizationType.PO)
                ? StringUtils2.format(street, writer.getInitRepository().getAllowedChars())
                : ""
                , streetSectionName2.getSpacing()
        );
        streetSectionName2.addRow(streetTextSection2);

        TextRow streetNumberDescSection2 = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.25f, 255);
        streetNumberDescSection2.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no1));
        streetNumberDescSection2.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_street_no2));
        streetSectionName2.addRow(streetNumberDescSection2);
        TextRow streetNumberTextSection2 = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.15f, 255);
        // Street number wraps with the spacing of streetSectionName2, the section this row is
        // added to, as in the first block.
        streetNumberTextSection2.addWrappedText(isOrganizationType(EOrganizationType.PO)
                ? StringUtils2.format(streetNumber, writer.getInitRepository().getAllowedChars())
                : ""
                , streetSectionName2.getSpacing()
        );

        streetSectionName2.addRow(streetNumberTextSection2);
        writer.drawRowBlock(streetSectionName2);

        Section addressSection2 = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow addressDescSection2 = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 255);
        addressDescSection2.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address1));
        addressDescSection2.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address2));
        addressDescSection2.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_address3_cancel_lost));
        addressSection2.addRow(addressDescSection2);
        TextRow addressTextSection2 = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.8f, 255);
        addressTextSection2.addWrappedText(isOrganizationType(EOrganizationType.PO)
                ? StringUtils2.format(address, writer.getInitRepository().getAllowedChars())
                : ""
                , addressSection2.getSpacing());
        addressSection2.addRow(addressTextSection2);
        writer.drawRowBlock(addressSection2);

        Section citySection2 = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow cityDescSection2 = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 255);
        cityDescSection2.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_city));
        citySection2.addRow(cityDescSection2);
        TextRow cityTextSection2 = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.4f, 255);
        cityTextSection2.addLine(isOrganizationType(EOrganizationType.PO)
                ? StringUtils2.format(city, writer.getInitRepository().getAllowedChars())
                : ""
        );
        citySection2.addRow(cityTextSection2);
        TextRow zipDescSection2 = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.25f, 255);
        zipDescSection2.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_zip));
        citySection2.addRow(zipDescSection2);
        TextRow zipTextSection2 = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.15f, 255);
        zipTextSection2.addLine(isOrganizationType(EOrganizationType.PO)
                ? StringUtils2.format(zip, writer.getInitRepository().getAllowedChars())
                : ""
        );

        citySection2.addRow(zipTextSection2);
        writer.drawRowBlock(citySection2);

        Section countrySection2 = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow countryDescSection2 = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.2f, 255);
        countryDescSection2.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_country_cancel_lost));
        countrySection2.addRow(countryDescSection2);
        TextRow countryTextSection2 = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.8f, 255);
        countryTextSection2.addLine(isOrganizationType(EOrganizationType.PO)
                ? StringUtils2.format(country, writer.getInitRepository().getAllowedChars())
                : ""
        );

        countrySection2.addRow(countryTextSection2);
        writer.drawRowBlock(countrySection2);

        writer.advance(writer.getRegularFont(), 11);
        // A fixed paragraph is drawn as plain left-aligned text instead of a Section, between the
        // subject blocks and the cash register code.
        writer.drawText(localeManager.getRequestString(context, R.string.pdf_text_vrp_lost_text), writer.getRegularFont(), 11, Alignment.LEFT);
        writer.advance(writer.getRegularFont(), 11);

        Section cashRegisterSection = new Section(writer.getContentArea().getWidth(), 3f, true);
        TextRow cashRegisterText = new TextRow(writer.getBoldFont(), 12, Alignment.LEFT, 0.5f, 200);
        cashRegisterText.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_cancel_cash_register_code));
        cashRegisterSection.addRow(cashRegisterText);
        TextRow cashRegisterTextCode = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.5f, 255);
        // The cash register code uses addLine, so unlike street or address it is not wrapped
        // within its 0.5 share.
        cashRegisterTextCode.addLine(StringUtils2.format(cashRegisterCode, writer.getInitRepository().getAllowedChars()));
        cashRegisterSection.addRow(cashRegisterTextCode);
        writer.drawRowBlock(cashRegisterSection);
        writer.advance(writer.getRegularFont(), 11);

        // The signature section has three rows with shares 0.1 + 0.4 + 0.5: the date label, the
        // formatted date, and the signing text.
        Section signature = new Section(writer.getContentArea().getWidth(), 0.0f, false);
        TextRow signatureDate = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.1f, 255);
        signatureDate.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_date));
        signature.addRow(signatureDate);
        TextRow signatureDate2 = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.4f, 255);
        // date is formatted through DateTimeFormats.formatDate with the context; it is the only
        // non-string value printed on the form.
        signatureDate2.addLine(DateTimeFormats.formatDate(context,date));
        signature.addRow(signatureDate2);
        TextRow signatureSubjectConfirmationText = new TextRow(writer.getRegularFont(), 11, Alignment.LEFT, 0.5f, 255);
        signatureSubjectConfirmationText.addWrappedText(
                localeManager.getRequestString(context, R.string.pdf_text_vrp_signing_cancel_lost),
                signature.getSpacing()
        );
        // The empty line sets the signing line resource apart from the wrapped signing text within
        // the same row.
        signatureSubjectConfirmationText.addLine("");
        signatureSubjectConfirmationText.addLine(localeManager.getRequestString(context, R.string.pdf_text_vrp_signing_line));
        signature.addRow(signatureSubjectConfirmationText);
        writer.drawRowBlock(signature);
        writer.advance(writer.getRegularFont(), 11);
        // A rule of width 1f separates the body of the form from the numbered footnotes below it.
        writer.drawRule(1f);

        Section note1Section = new Section(writer.getContentArea().getWidth(), 0.0f, false);
        // Each footnote is a two-row section: an italic marker with share 0.05 and wrapped regular
        // text with share 0.95, both at size 10.
        TextRow note1NumberRow = new TextRow(writer.getItalicFont(), 10, Alignment.LEFT, 0.05f, 255);
        note1NumberRow.addLine("1/");
        note1Section.addRow(note1NumberRow);
        TextRow note1TextRow = new TextRow(writer.getRegularFont(), 10, Alignment.LEFT, 0.95f, 255);
        // The printed markers 1/, 2/ and 3/ are literals, separate from the resource keys note0,
        // note3 and note9. Renumbering or reordering notes therefore means editing both the
        // literal and the key.
        note1TextRow.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note0), note1Section.getSpacing());
        note1Section.addRow(note1TextRow);
        writer.drawRowBlock(note1Section);

        Section note2Section = new Section(writer.getContentArea().getWidth(), 0.0f, false);
        TextRow note2NumberRow = new TextRow(writer.getItalicFont(), 10, Alignment.LEFT, 0.05f, 255);
        note2NumberRow.addLine("2/");
        note2Section.addRow(note2NumberRow);
        TextRow note2TextRow = new TextRow(writer.getRegularFont(), 10, Alignment.LEFT, 0.95f, 255);
        note2TextRow.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note3), note2Section.getSpacing());
        note2Section.addRow(note2TextRow);
        writer.drawRowBlock(note2Section);

        Section note3Section = new Section(writer.getContentArea().getWidth(), 0.0f, false);
        TextRow note3NumberRow = new TextRow(writer.getItalicFont(), 10, Alignment.LEFT, 0.05f, 255);
        note3NumberRow.addLine("3/");
        note3Section.addRow(note3NumberRow);
        TextRow note3TextRow = new TextRow(writer.getRegularFont(), 10, Alignment.LEFT, 0.95f, 255);
        note3TextRow.addWrappedText(localeManager.getRequestString(context, R.string.pdf_text_vrp_new_note9), note3Section.getSpacing());
        note3Section.addRow(note3TextRow);
        writer.drawRowBlock(note3Section);
    }

    /**
     * These are the form values read by render; each stays null until its setter is called.
     */
    private String cashRegisterCode;
    private String dic;
    /**
     * A single name feeds both the surname row of the first block and the company name row of the
     * second; which one prints it depends only on organizationType.
     */
    private String name;
    private String street;
    private String streetNumber;
    private String address;
    private String city;
    private String zip;
    private String country;
    /**
     * This is the only value printed in the signature block besides fixed labels.
     */
    private DateTime date;
    /**
     * Selects the subject block. Null, or any constant other than FO and PO, leaves both blocks'
     * values as empty strings.
     */
    private EOrganizationType organizationType;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(DateTime date) {
        this.date = date;
    }

    /**
     * Set this before render. Changing it moves the name and address values between the two
     * subject blocks, while dic, cashRegisterCode and date print the same way.
     */
    public void setOrganizationType(EOrganizationType organizationType) {
        this.organizationType = organizationType;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setDic(String dic) {
        this.dic = dic;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Compares enum constants by reference with ==, which matches exactly for enums and is false
     * when organizationType is null. The Boolean result is unboxed by each ternary in render and
     * is never null, since == always yields a value.
     */
    private Boolean isOrganizationType(EOrganizationType organizationTypeParam) {
        return this.organizationType == organizationTypeParam;
    }
}
