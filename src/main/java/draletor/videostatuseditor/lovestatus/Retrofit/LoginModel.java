/*
 * Holds the login response as parsed by Gson, which maps JSON keys to these field names. It
 * carries the token type and access token, the main base and four further base parts.
 */
package draletor.videostatuseditor.lovestatus.Retrofit;

public class LoginModel {
    public String token_type, access_token, mainbase, base01, base02, base03, base04;

    public String getTokenType() { return token_type; }

    public String getAccessToken() { return access_token; }

    public String getMainBaseAds() { return mainbase; }

    public String getBase01() { return base01; }

    public String getBase02() { return base02; }

    public String getBase03() { return base03; }

    public String getBase04() { return base04; }
}
