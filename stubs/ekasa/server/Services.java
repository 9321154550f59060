/*
 * Stand-in for the eKasa (CRP) server's service catalogue, categories and cash-register profile, served by
 * EKasaServer from EKasaState: a service's data; new services (the next free code, the custom code given if it is
 * free) and their changes, where a new price or VAT rate closes the version in force (valid to) and opens a new one
 * (valid from); invalidation; the history of the versions, filtered and paged; backward registration (a version
 * valid over the dates given); favourites; categories, their colours and their services; the receipt and print
 * settings of the cash register's profile. Duplicate codes and EANs are refused.
 */
package ekasa.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import sk.pelrira.crp.client.requests.CAddServiceCorrectionRequest;
import sk.pelrira.crp.client.requests.CAddServiceRequest;
import sk.pelrira.crp.client.requests.CGetServiceHistoryListRequest;
import sk.pelrira.crp.client.requests.CSetCashRegisterProfileRequest;
import sk.pelrira.crp.client.requests.CSetCategoryItemsRequest;
import sk.pelrira.crp.client.requests.CSetCategoryRequest;
import sk.pelrira.crp.client.requests.CSetServiceRequest;
import sk.pelrira.crp.client.requests.CSetServicesRequest;
import sk.pelrira.crp.client.requests.filter.CServiceHistoryFilterCriteria;
import sk.pelrira.crp.client.requests.filter.OrderingFilter;
import sk.pelrira.crp.client.responses.CAddServiceResponse;
import sk.pelrira.crp.client.responses.CBRWResponse;
import sk.pelrira.crp.client.responses.CCategoryListResponse;
import sk.pelrira.crp.client.responses.CColorListResponse;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.CServiceDataResponse;
import sk.pelrira.crp.client.responses.CSetCrProfileResponse;
import sk.pelrira.crp.client.responses.dto.ASetServiceDto;
import sk.pelrira.crp.client.responses.dto.CAddServiceCorrectionDTO;
import sk.pelrira.crp.client.responses.dto.CAddServiceDTO;
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CColorDto;
import sk.pelrira.crp.client.responses.dto.CDeleteCategoryDto;
import sk.pelrira.crp.client.responses.dto.CServiceCodeDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CSetCategoryDto;
import sk.pelrira.crp.client.responses.dto.CSetServiceDTO;
import sk.pelrira.crp.client.responses.dto.CSetServicesDto;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;

final class Services {

    /** Error codes chosen here. */
    static final String SERVICE_NOT_FOUND = "-10";
    static final String DUPLICATE_CODE = "-11";
    static final String DUPLICATE_EAN = "-12";

    private final EKasaState state;
    private final ObjectMapper mapper;

    Services(EKasaState state, ObjectMapper mapper) {
        this.state = state;
        this.mapper = mapper;
    }

    // --- services ---

    CServiceDataResponse serviceData(String code) {
        synchronized (state) {
            CServiceDataResponse response = new CServiceDataResponse();
            response.setDto(current(code));
            return response;
        }
    }

    CAddServiceResponse addService(String body) throws JsonProcessingException {
        CAddServiceRequest request = mapper.readValue(body, CAddServiceRequest.class);
        synchronized (state) {
            CAddServiceDTO dto = request.getDto();
            if (dto == null || isBlank(dto.getName())) {
                throw badParams();
            }
            CServiceDTO service = new CServiceDTO();
            service.setCode(nextCode());
            service.setName(dto.getName().trim());
            service.setCodeCustom(isBlank(dto.getCodeCustom()) ? nextCustomCode() : freeCustomCode(dto.getCodeCustom(), null));
            service.setEan(freeEan(dto.getEan(), null));
            service.setNote(dto.getNote());
            service.setFavourite(Boolean.TRUE.equals(dto.getFavourite()));
            service.setSpecialRegulation(dto.getSpecialRegulation());
            service.setCategory(category(dto.getCategoryId()));
            setPrice(service, dto.getPriceWithVat(), vat(dto.getVatId()));
            service.setValidFrom(DateTime.now());
            state.seed().services.add(service);
            CAddServiceResponse response = new CAddServiceResponse();
            response.setCode(service.getCode());
            return response;
        }
    }

    CReturnValueResponse setServiceData(String body) throws JsonProcessingException {
        CSetServiceRequest request = mapper.readValue(body, CSetServiceRequest.class);
        synchronized (state) {
            CSetServiceDTO dto = request.getDto();
            if (dto == null) {
                throw badParams();
            }
            String codeCustom = dto.isInvalid() ? null : freeCustomCode(dto.getCodeCustom(), dto.getCode());
            String ean = dto.isInvalid() ? null : freeEan(dto.getEan(), dto.getCode());
            CServiceDTO service = change(dto);
            if (service != null) {
                service.setCodeCustom(codeCustom);
                service.setEan(ean);
            }
            return new CReturnValueResponse();
        }
    }

    /** the favourites, and whatever else of the services the request sets */
    CReturnValueResponse setServices(String body) throws JsonProcessingException {
        CSetServicesRequest request = mapper.readValue(body, CSetServicesRequest.class);
        synchronized (state) {
            if (request.getServices() == null) {
                throw badParams();
            }
            for (CSetServicesDto dto : request.getServices()) {
                CServiceDTO service = change(dto);
                if (service != null && dto.isClearCustom()) {
                    service.setCodeCustom(null);
                }
                if (service != null && dto.isClearEan()) {
                    service.setEan(null);
                }
            }
            return new CReturnValueResponse();
        }
    }

    /**
     * Applies a change to the version in force: an invalidation closes it; a new price or VAT rate closes it and
     * opens a new version from now; the rest is changed in place. Returns the version in force after it, or null.
     */
    private CServiceDTO change(ASetServiceDto dto) {
        CServiceDTO service = current(dto.getCode());
        DateTime now = DateTime.now();
        if (dto.isInvalid()) {
            service.setValidTo(now);
            return null;
        }
        CVatWithIdDto vat = dto.getVatId() != null ? vat(dto.getVatId()) : service.getVat();
        BigDecimal price = dto.getPriceWithVat() != null ? dto.getPriceWithVat() : service.getPriceWithVat();
        if (!Objects.equals(vat.getId(), service.getVat().getId())
                || price != null && (service.getPriceWithVat() == null || price.compareTo(service.getPriceWithVat()) != 0)) {
            CServiceDTO next = copy(service);
            service.setValidTo(now);
            next.setValidFrom(now);
            setPrice(next, price, vat);
            state.seed().services.add(next);
            service = next;
        }
        service.setNote(dto.getNote());
        if (!(dto instanceof CSetServicesDto)) { // the favourites save (setservices) does not carry the special regulation
            service.setSpecialRegulation(dto.getSpecialRegulation());
        }
        service.setCategory(category(dto.getCategoryId()));
        if (dto.getFavourite() != null) {
            service.setFavourite(dto.getFavourite());
        }
        return service;
    }

    /** the versions of the services, filtered by the request (code, custom code, EAN, name, dates), ordered and paged */
    CBRWResponse<CServiceDTO> history(String body) throws JsonProcessingException {
        CGetServiceHistoryListRequest request = mapper.readValue(body, CGetServiceHistoryListRequest.class);
        synchronized (state) {
            CServiceHistoryFilterCriteria filter = request.getFilterCriteria() != null ? request.getFilterCriteria() : new CServiceHistoryFilterCriteria();
            if (filter.getValidFrom() != null && filter.getValidTo() != null && filter.getValidFrom().isAfter(filter.getValidTo())) {
                throw badParams();
            }
            List<CServiceDTO> result = new ArrayList<>();
            for (CServiceDTO version : state.seed().services) {
                if (matches(filter, version)) {
                    result.add(version);
                }
            }
            result.sort(ordering(request.getOrdering()));
            return EKasaServer.page(result, request.getPaging());
        }
    }

    private static boolean matches(CServiceHistoryFilterCriteria filter, CServiceDTO version) {
        return (isBlank(filter.getCode()) || filter.getCode().equals(version.getCode()))
                && (isBlank(filter.getCodeCustom()) || filter.getCodeCustom().equals(version.getCodeCustom()))
                && (isBlank(filter.getEan()) || filter.getEan().equals(version.getEan()))
                && (isBlank(filter.getName()) || plain(version.getName()).contains(plain(filter.getName().trim())))
                // the version was in force at some time between the dates
                && (filter.getValidTo() == null || version.getValidFrom() == null || !version.getValidFrom().isAfter(filter.getValidTo()))
                && (filter.getValidFrom() == null || version.getValidTo() == null || version.getValidTo().isAfter(filter.getValidFrom()));
    }

    private static Comparator<CServiceDTO> ordering(OrderingFilter ordering) {
        String column = ordering != null && ordering.getOrderColumn() != null ? ordering.getOrderColumn() : "validFrom";
        Comparator<CServiceDTO> comparator;
        if (column.equals("name")) {
            comparator = Comparator.comparing(service -> plain(service.getName()));
        } else if (column.equals("validTo")) {
            comparator = Comparator.comparing(CServiceDTO::getValidTo, Comparator.nullsLast(Comparator.naturalOrder()));
        } else {
            comparator = Comparator.comparing(CServiceDTO::getValidFrom, Comparator.nullsFirst(Comparator.naturalOrder()));
        }
        boolean descending = ordering == null || ordering.getOrderDirection() == null || ordering.getOrderDirection().equalsIgnoreCase("desc");
        return descending ? comparator.reversed() : comparator;
    }

    /** one entry a service: its latest version, by name */
    CBRWResponse<CServiceDTO> uniqueServices() {
        synchronized (state) {
            List<CServiceDTO> result = new ArrayList<>();
            Set<String> codes = new HashSet<>();
            List<CServiceDTO> latestFirst = new ArrayList<>(state.seed().services);
            latestFirst.sort(Comparator.comparing(CServiceDTO::getValidFrom, Comparator.nullsFirst(Comparator.naturalOrder())).reversed());
            for (CServiceDTO version : latestFirst) {
                if (codes.add(version.getCode())) {
                    result.add(version);
                }
            }
            result.sort(Comparator.comparing(service -> plain(service.getName())));
            return EKasaServer.page(result, null);
        }
    }

    /**
     * Backward registration: a version valid over the dates given (up to now when no end is given), of the service
     * with that custom code, or else that name, or of a new service.
     */
    CAddServiceResponse addCorrection(String body) throws JsonProcessingException {
        CAddServiceCorrectionRequest request = mapper.readValue(body, CAddServiceCorrectionRequest.class);
        synchronized (state) {
            CAddServiceCorrectionDTO dto = request.getDto();
            DateTime now = DateTime.now();
            if (dto == null || isBlank(dto.getName()) || dto.getPriceWithVat() == null || dto.getDateFrom() == null
                    || dto.getDateFrom().isAfter(now) || dto.getDateTo() != null && dto.getDateTo().isBefore(dto.getDateFrom())) {
                throw badParams();
            }
            CServiceDTO same = null;
            for (CServiceDTO version : state.seed().services) {
                if (!isBlank(dto.getCodeCustom()) ? dto.getCodeCustom().equals(version.getCodeCustom())
                        : plain(dto.getName()).equals(plain(version.getName()))) {
                    same = version;
                }
            }
            CServiceDTO service = same != null ? copy(same) : new CServiceDTO();
            if (same == null) {
                service.setCode(nextCode());
                service.setCodeCustom(isBlank(dto.getCodeCustom()) ? nextCustomCode() : dto.getCodeCustom());
                service.setFavourite(false);
            }
            service.setName(dto.getName().trim());
            service.setEan(freeEan(dto.getEan(), service.getCode()));
            service.setNote(dto.getNote());
            service.setSpecialRegulation(dto.getSpecialRegulation());
            setPrice(service, dto.getPriceWithVat(), vat(dto.getIdVat()));
            service.setValidFrom(dto.getDateFrom());
            service.setValidTo(dto.getDateTo() != null ? dto.getDateTo() : now);
            state.seed().services.add(service);
            CAddServiceResponse response = new CAddServiceResponse();
            response.setCode(service.getCode());
            return response;
        }
    }

    // --- categories ---

    CColorListResponse colors() {
        synchronized (state) {
            CColorListResponse response = new CColorListResponse();
            response.setColors(new ArrayList<>(state.seed().colors));
            return response;
        }
    }

    /** deletes, creates and changes categories (name, short name, colour, order); answers the categories held */
    CCategoryListResponse setCategories(String body) throws JsonProcessingException {
        CSetCategoryRequest request = mapper.readValue(body, CSetCategoryRequest.class);
        synchronized (state) {
            if (request.getDeleteCategories() != null) {
                for (CDeleteCategoryDto delete : request.getDeleteCategories()) {
                    CCategoryDto category = category(delete.getCategoryId());
                    state.seed().categories.remove(category);
                    for (CServiceDTO service : state.seed().services) {
                        if (service.getCategory() == category) {
                            service.setCategory(null);
                        }
                    }
                }
            }
            if (request.getSetCategories() != null) {
                for (CSetCategoryDto set : request.getSetCategories()) {
                    if (isBlank(set.getName())) {
                        throw badParams();
                    }
                    CCategoryDto category = set.getCategoryId() != null ? category(set.getCategoryId()) : newCategory();
                    category.setName(set.getName().trim());
                    category.setShortName(set.getShortName());
                    category.setOrder(set.getOrder());
                    if (set.getColorId() != null) {
                        category.setColor(color(set.getColorId()));
                    }
                }
            }
            CCategoryListResponse response = new CCategoryListResponse();
            response.setCategories(state.categories());
            return response;
        }
    }

    /** the services listed go into the category; those it held and are not listed leave it */
    CReturnValueResponse setCategoryItems(String body) throws JsonProcessingException {
        CSetCategoryItemsRequest request = mapper.readValue(body, CSetCategoryItemsRequest.class);
        synchronized (state) {
            CCategoryDto category = category(request.getCategoryId());
            if (category == null) {
                throw badParams();
            }
            Set<String> codes = new HashSet<>();
            if (request.getServices() != null) {
                for (CServiceCodeDto item : request.getServices()) {
                    codes.add(current(item.getServiceCode()).getCode());
                }
            }
            for (CServiceDTO service : state.services()) {
                if (codes.contains(service.getCode())) {
                    service.setCategory(category);
                } else if (service.getCategory() == category) {
                    service.setCategory(null);
                }
            }
            return new CReturnValueResponse();
        }
    }

    // --- cash register profile ---

    /** stores the whole profile the request carries (receipt and print settings); the dashboard's version moves on */
    CSetCrProfileResponse setProfile(String body) throws JsonProcessingException {
        CSetCashRegisterProfileRequest request = mapper.readValue(body, CSetCashRegisterProfileRequest.class);
        synchronized (state) {
            CCashRegisterDashboardDtoV2 cashRegister = state.cashRegister();
            cashRegister.setDefaultPayment(request.getDefaultPaymentType());
            cashRegister.setDiscountType(request.getDiscountType());
            cashRegister.setDynamicText(request.getDynamicText());
            cashRegister.setForeignCurrency(request.getForeignCurrency());
            cashRegister.setInNameOfAnotherSeller(request.getInNameOfAnotherSeller());
            cashRegister.setPaymentTypes(request.getPaymentTypes());
            cashRegister.setPrintFormat(request.getPrintFormat());
            cashRegister.setStaticText(request.getStaticText());
            cashRegister.setStaticTextValue(request.getStaticTextValue());
            if (request.getVatPayer() != null && cashRegister.getOrganization() != null) {
                cashRegister.getOrganization().setVatPayer(request.getVatPayer());
            }
            cashRegister.setVersion(DateTime.now());
            CSetCrProfileResponse response = new CSetCrProfileResponse();
            response.setDashboardVersion(cashRegister.getVersion());
            return response;
        }
    }

    // --- helpers ---

    /** the version of the service in force now */
    private CServiceDTO current(String code) {
        for (CServiceDTO service : state.services()) {
            if (service.getCode().equals(code)) {
                return service;
            }
        }
        throw new EKasaServer.Refusal(404, SERVICE_NOT_FOUND, "Tovar alebo služba neexistuje: " + code);
    }

    private String nextCode() {
        int max = 0;
        for (CServiceDTO service : state.seed().services) {
            max = Math.max(max, Integer.parseInt(service.getCode().substring(1)));
        }
        return String.format(Locale.ROOT, "S%04d", max + 1);
    }

    private String nextCustomCode() {
        int max = 0;
        for (CServiceDTO service : state.seed().services) {
            if (service.getCodeCustom() != null && service.getCodeCustom().matches("\\d{1,9}")) {
                max = Math.max(max, Integer.parseInt(service.getCodeCustom()));
            }
        }
        return String.valueOf(max + 1);
    }

    /** the custom code, when no other service in force has it */
    private String freeCustomCode(String codeCustom, String ownCode) {
        for (CServiceDTO service : state.services()) {
            if (!isBlank(codeCustom) && codeCustom.equals(service.getCodeCustom()) && !service.getCode().equals(ownCode)) {
                throw new EKasaServer.Refusal(409, DUPLICATE_CODE, "Tovar alebo služba s kódom " + codeCustom + " už existuje.");
            }
        }
        return isBlank(codeCustom) ? null : codeCustom;
    }

    /** the EAN, when no other service in force has it */
    private String freeEan(String ean, String ownCode) {
        for (CServiceDTO service : state.services()) {
            if (!isBlank(ean) && ean.equals(service.getEan()) && !service.getCode().equals(ownCode)) {
                throw new EKasaServer.Refusal(409, DUPLICATE_EAN, "Tovar alebo služba s EAN " + ean + " už existuje.");
            }
        }
        return isBlank(ean) ? null : ean;
    }

    private CVatWithIdDto vat(Long id) {
        for (CVatWithIdDto vat : state.vatRates()) {
            if (vat.getId().equals(id)) {
                return vat;
            }
        }
        throw badParams();
    }

    /** the held category of this id; null for none */
    private CCategoryDto category(Long id) {
        if (id == null) {
            return null;
        }
        for (CCategoryDto category : state.seed().categories) {
            if (category.getId().equals(id)) {
                return category;
            }
        }
        throw badParams();
    }

    private CCategoryDto newCategory() {
        long max = 0;
        for (CCategoryDto category : state.seed().categories) {
            max = Math.max(max, category.getId());
        }
        CCategoryDto category = new CCategoryDto();
        category.setId(max + 1);
        state.seed().categories.add(category);
        return category;
    }

    private CColorDto color(Long id) {
        for (CColorDto color : state.seed().colors) {
            if (color.getId().equals(id)) {
                return color;
            }
        }
        throw badParams();
    }

    private static void setPrice(CServiceDTO service, BigDecimal priceWithVat, CVatWithIdDto vat) {
        service.setVat(vat);
        service.setPriceWithVat(priceWithVat);
        service.setPrice(EKasaState.priceWithoutVat(priceWithVat, vat));
    }

    private static CServiceDTO copy(CServiceDTO from) {
        CServiceDTO to = new CServiceDTO();
        to.setCode(from.getCode());
        to.setCodeCustom(from.getCodeCustom());
        to.setEan(from.getEan());
        to.setName(from.getName());
        to.setNote(from.getNote());
        to.setFavourite(from.getFavourite());
        to.setCategory(from.getCategory());
        to.setSpecialRegulation(from.getSpecialRegulation());
        to.setVat(from.getVat());
        to.setPrice(from.getPrice());
        to.setPriceWithVat(from.getPriceWithVat());
        to.setValidFrom(from.getValidFrom());
        to.setValidTo(from.getValidTo());
        return to;
    }

    /** lower case, without diacritics */
    static String plain(String text) {
        return text == null ? "" : Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static EKasaServer.Refusal badParams() {
        return new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, "Nesprávne parametre požiadavky.");
    }
}
