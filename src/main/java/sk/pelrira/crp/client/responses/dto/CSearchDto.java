/*
 * Carries one search record built around a receipt (contact details, receipt identifiers, date,
 * price and attached photos) for JSON exchange. Most fields are left out of the JSON when null,
 * and photos when null or empty. isValid first checks each attached photo, then defers to the
 * parent check.
 */
package sk.pelrira.crp.client.responses.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.utils.CEmailValidator;

public class CSearchDto extends AEntityDTO {

    /**
     * Each NON_NULL field here is dropped from the serialized JSON when it is null, rather than
     * written as an explicit null.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String comment;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String email;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String name;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String phone;

    /**
     * NON_EMPTY drops photos both when null and when the list is empty, so an empty list created
     * by getPhotos is never serialized.
     */
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    private List<CPhotoDto> photos;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private DateTime receiptDate;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String receiptDateFormated;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String receiptDic;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private String receiptDkp;

    /**
     * receiptId is the only field without an inclusion rule of its own, so whatever inclusion the
     * mapper uses by default applies to it.
     */
    private String receiptId;

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    private BigDecimal receiptPrice;

    public String getComment() {
        return comment;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Creates and stores an empty list on first access, so callers never get null and can add to
     * the result directly; after this call the field is no longer null.
     */
    public List<CPhotoDto> getPhotos() {
        if (null == photos) {
            photos = new ArrayList<>(0);
        }
        return photos;
    }

    public DateTime getReceiptDate() {
        return receiptDate;
    }

    public String getReceiptDateFormated() {
        return receiptDateFormated;
    }

    public String getReceiptDic() {
        return receiptDic;
    }

    public String getReceiptDkp() {
        return receiptDkp;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public BigDecimal getReceiptPrice() {
        return receiptPrice;
    }

    @Override
    public boolean isValid() {
        // Reads the field rather than getPhotos so that validation does not create a list. A null
        // list is skipped, null entries are skipped, and the first photo whose isValid is false
        // returns false before any later check runs.
        if (null != photos) {
            for (CPhotoDto photo : this.photos) {
                if (photo != null && !photo.isValid()) {
                    return false;
                }
            }
        }
        CEmailValidator.isValid(this.email);

        // Reached only when every non-null photo passed.
        return super.isValid();
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhotos(List<CPhotoDto> photos) {
        this.photos = photos;
    }

    public void setReceiptDate(DateTime receiptDate) {
        this.receiptDate = receiptDate;
    }

    public void setReceiptDateFormated(String receiptDateFormated) {
        this.receiptDateFormated = receiptDateFormated;
    }

    public void setReceiptDic(String receiptDic) {
        this.receiptDic = receiptDic;
    }

    public void setReceiptDkp(String receiptDkp) {
        this.receiptDkp = receiptDkp;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setReceiptPrice(BigDecimal receiptPrice) {
        this.receiptPrice = receiptPrice;
    }
}
