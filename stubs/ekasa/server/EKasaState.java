/*
 * Stand-in for the data of the eKasa (CRP) server the app talks to through CRestAdapter.IApiCalls:
 * one user and its cash register (company, unit, code), VAT rates, payment types, services, categories,
 * messages and system params, held in memory, seeded from seed.json beside this class (a classpath resource).
 * Every answer of EKasaServer is computed here from this state.
 */
package ekasa.server;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.joda.time.DateTime;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyExchangeRateDto;
import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CSystemParamDto;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.pelrira.crp.client.responses.dto.CVrpUserDto;

public final class EKasaState {

    /** The seed file's shape; the nested objects are the app's own DTOs. */
    public static final class Seed {
        public List<String> apiVersions;
        public String supportedLanguages;
        public Boolean defaultLanguageOverride;
        public Boolean testEnv;
        public String allowedChars;
        public User user;
        /** further users of the cash register (e.g. one who must change the password first) */
        public List<User> users = new ArrayList<>();
        public Long cashRegisterId;
        public CCashRegisterDashboardDtoV2 cashRegister;
        public List<CVatWithIdDto> vatRates;
        public List<CPaymentTypeDto> paymentTypes;
        /** language → payment type code → its name in that language */
        public Map<String, Map<String, String>> paymentTypeNames = new LinkedHashMap<>();
        public List<CCategoryDto> categories;
        public List<CServiceDTO> services;
        public List<CMessageDto> messages;
        public List<CSystemParamDto> systemParams;
        public List<CForeignCurrencyExchangeRateDto> exchangeRates;
        public List<sk.pelrira.crp.client.responses.dto.CColorDto> colors;
    }

    public static final class User {
        public String login;
        public String password;
        public String pin;
        public boolean mustChangePassword;
        public String language;
        public String currencySymbol;
        public Set<String> roles;
    }

    private final Seed seed;
    /** token → login of the user it was issued to */
    private final Map<String, String> tokens = new LinkedHashMap<>();

    EKasaState(ObjectMapper mapper, String seedResource) throws IOException {
        try (InputStream in = EKasaState.class.getResourceAsStream(seedResource)) {
            if (in == null) {
                throw new IOException("seed not on the classpath: " + seedResource);
            }
            seed = mapper.readValue(in, Seed.class);
        }
        // services name their VAT rate and category by id: point them at the held objects, price without VAT from the rate
        for (CServiceDTO service : seed.services) {
            if (service.getVat() != null) {
                service.setVat(vat(service.getVat().getId()));
            }
            if (service.getCategory() != null) {
                service.setCategory(category(service.getCategory().getId()));
            }
            service.setPrice(priceWithoutVat(service.getPriceWithVat(), service.getVat()));
        }
        // the cash register is the seed user's
        seed.cashRegister.setLogin(seed.user.login);
    }

    // --- client init ---

    public synchronized boolean isSupportedApiVersion(String version) {
        return version != null && seed.apiVersions.contains(version.trim());
    }

    /** the seed as held; a test may change what the server answers (e.g. its API versions) */
    public synchronized Seed seed() {
        return seed;
    }

    // --- users and tokens ---

    public synchronized User user(String login) {
        for (User other : seed.users) {
            if (other.login.equals(login)) {
                return other;
            }
        }
        return seed.user.login.equals(login) ? seed.user : null;
    }

    synchronized boolean passwordMatches(String login, String password) {
        User user = user(login);
        return user != null && user.password.equals(password);
    }

    synchronized String issueToken(String login) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, login);
        return token;
    }

    /** login of the token's user, null when the token is not (or no longer) valid */
    public synchronized String loginOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized void invalidate(String token) {
        tokens.remove(token);
    }

    public synchronized Set<String> validTokens() {
        return new HashSet<>(tokens.keySet());
    }

    synchronized void setPassword(String login, String newPassword, String pin) {
        User user = user(login);
        user.password = newPassword;
        if (pin != null && !pin.isEmpty()) {
            user.pin = pin;
        }
        user.mustChangePassword = false;
    }

    synchronized CVrpUserDto userDto(String login, String lang) {
        User user = user(login);
        CVrpUserDto dto = new CVrpUserDto();
        dto.setLogin(user.login);
        dto.setLanguage(user.language != null ? user.language : lang);
        dto.setCurrencySymbol(user.currencySymbol);
        dto.setRoles(new HashSet<>(user.roles));
        dto.setCashRegisterId(seed.cashRegisterId);
        dto.setOrganizationId(seed.cashRegister.getOrganization() != null ? seed.cashRegister.getOrganization().getId() : null);
        dto.setUnitId(seed.cashRegister.getUnit() != null ? seed.cashRegister.getUnit().getId() : null);
        return dto;
    }

    // --- cash register and messages ---

    public synchronized CCashRegisterDashboardDtoV2 cashRegister() {
        return seed.cashRegister;
    }

    synchronized DateTime cashRegisterVersion() {
        return seed.cashRegister.getVersion();
    }

    /** the messages available now, the unread ones first, else in seed order */
    public synchronized List<CMessageDto> messages() {
        DateTime now = DateTime.now();
        List<CMessageDto> result = new ArrayList<>();
        for (CMessageDto message : seed.messages) {
            if ((message.getAvailableFrom() == null || !message.getAvailableFrom().isAfter(now))
                    && (message.getAvailableTo() == null || !message.getAvailableTo().isBefore(now))) {
                result.add(message);
            }
        }
        result.sort(Comparator.comparing(message -> !Boolean.TRUE.equals(message.getUnread())));
        return result;
    }

    synchronized List<CMessageDto> unreadMessages() {
        List<CMessageDto> result = new ArrayList<>();
        for (CMessageDto message : messages()) {
            if (Boolean.TRUE.equals(message.getUnread())) {
                result.add(message);
            }
        }
        return result;
    }

    /** the available message with this id, marked read; null when there is none */
    synchronized CMessageDto readMessage(long id) {
        for (CMessageDto message : messages()) {
            if (message.getId() != null && message.getId() == id) {
                message.setUnread(false);
                return message;
            }
        }
        return null;
    }

    // --- settings and catalogue ---

    /** the named params that exist; all of them when no name is given */
    synchronized List<CSystemParamDto> systemParams(List<String> names) {
        List<CSystemParamDto> result = new ArrayList<>();
        for (CSystemParamDto param : seed.systemParams) {
            if (names == null || names.isEmpty() || names.contains(param.getName())) {
                result.add(param);
            }
        }
        return result;
    }

    synchronized List<CPaymentTypeDto> paymentTypes() {
        return new ArrayList<>(seed.paymentTypes);
    }

    synchronized List<CVatWithIdDto> vatRates() {
        return new ArrayList<>(seed.vatRates);
    }

    /** categories in their display order */
    public synchronized List<CCategoryDto> categories() {
        List<CCategoryDto> result = new ArrayList<>(seed.categories);
        result.sort(Comparator.comparing(CCategoryDto::getOrder, Comparator.nullsLast(Comparator.naturalOrder())));
        return result;
    }

    /** the services valid now */
    public synchronized List<CServiceDTO> services() {
        DateTime now = DateTime.now();
        List<CServiceDTO> result = new ArrayList<>();
        for (CServiceDTO service : seed.services) {
            if ((service.getValidFrom() == null || !service.getValidFrom().isAfter(now))
                    && (service.getValidTo() == null || service.getValidTo().isAfter(now))) {
                result.add(service);
            }
        }
        return result;
    }

    private CVatWithIdDto vat(Long id) {
        for (CVatWithIdDto vat : seed.vatRates) {
            if (vat.getId().equals(id)) {
                return vat;
            }
        }
        throw new IllegalStateException("seed: no VAT rate " + id);
    }

    private CCategoryDto category(Long id) {
        for (CCategoryDto category : seed.categories) {
            if (category.getId().equals(id)) {
                return category;
            }
        }
        throw new IllegalStateException("seed: no category " + id);
    }

    static BigDecimal priceWithoutVat(BigDecimal priceWithVat, CVatWithIdDto vat) {
        if (priceWithVat == null || vat == null || vat.getVatRate() == null) {
            return priceWithVat;
        }
        BigDecimal divisor = BigDecimal.ONE.add(vat.getVatRate()); // rates are fractions: 0.20 is 20 %
        return priceWithVat.divide(divisor, 2, RoundingMode.HALF_UP);
    }
}
