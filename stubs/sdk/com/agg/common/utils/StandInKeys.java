// Stand-in key pair for the com.agg.common cipher stand-ins (Love, RSAEncrypt): the one place the RSA keys live.
package com.agg.common.utils;

/**
 * The RSA-2048 key pair of the stand-in cipher, Base64 (standard alphabet, no line breaks once
 * joined). PUBLIC_KEY is X.509 SubjectPublicKeyInfo DER: Love.gr hands it to
 * RSAEncrypt.encryptByPublicKey, which encrypts the per-process AES key with RSA/ECB/PKCS1Padding
 * for the x-r-a request header. PRIVATE_KEY is PKCS#8 DER: the app never uses it; it is here for
 * the server replacement (stubs/server), which decrypts x-r-a with it to get the AES key.
 * Bodies are Base64(iv[16] + AES/CBC/PKCS5Padding(utf-8 text)), the AES key being the UTF-8 bytes
 * of the 16-character key string (see Love.e / Love.d2). Test keys made for this project only.
 */
public final class StandInKeys {
    public static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjNvu3LxT15SmykokF7ZcpvOyOi+LxYxx"
            + "SIHwkc+ZS2lnZUb0mZ6BZq86JFcW+mYkwARlhgBlzHIX5nU/CKomAtUgcmDuiegpthKzZ+votYrj"
            + "6JP9S5nohCQ06DTFVYD/FxtK+WnlX6bvs8Hoh0Nh1Yu2fhZFaqqkr4JdsQFRn0WsX7ohNIWX4VUC"
            + "fOPQ5pTzV1O4JSE1NgAzLFN9u5muBBFigFOZwTmY9JQPcli1LAqeBUdt3p7ah3E+/bM558BRvww9"
            + "VKRgcAbHWEZ68cy0c5btXq1e2opIimsoMF1e/KQIqBJadF9A9jxu/cnAUXsW0J2L22R9LEFXZCuQ"
            + "0C/FawIDAQAB";

    public static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQCM2+7cvFPXlKbKSiQXtlym87I6"
            + "L4vFjHFIgfCRz5lLaWdlRvSZnoFmrzokVxb6ZiTABGWGAGXMchfmdT8IqiYC1SByYO6J6Cm2ErNn"
            + "6+i1iuPok/1LmeiEJDToNMVVgP8XG0r5aeVfpu+zweiHQ2HVi7Z+FkVqqqSvgl2xAVGfRaxfuiE0"
            + "hZfhVQJ849DmlPNXU7glITU2ADMsU327ma4EEWKAU5nBOZj0lA9yWLUsCp4FR23entqHcT79sznn"
            + "wFG/DD1UpGBwBsdYRnrxzLRzlu1erV7aikiKaygwXV78pAioElp0X0D2PG79ycBRexbQnYvbZH0s"
            + "QVdkK5DQL8VrAgMBAAECggEACOrfi1/s2ugRSxs4f7vOz877yI08BwymG1YGmeSPquOIZTQBxjvv"
            + "q0WKo8RTsxSGXRWqK7qYt0G925wummjTMTi27ibO0zI8ecdjTj/0IpIhbZb44TFkNAFqzAyTNZ+O"
            + "BrN2oqWenNifsjyjcPTGG9PVgNP+Hwugk2/oaI1R0ohpmcRfE7AIoT+TUkKmJn+AtfLwseYXhqe4"
            + "NIvzz1a8A5eqyDufo5/osiVx/4SCqsm+6jEQFH64TVpOdi2Fj+YvHWaM5d7zR/MV+IXs8XcRiTVI"
            + "WJhIdh6H0tIHRT1J+fYoibyF8Gxvl+5lzZJZHfuBWQL2krdVDQN+XiMpvkfeKQKBgQDF5Bsf6ZmH"
            + "lco4lL3llqvV0sFl2o/m/trJvh5OE+c4kEy498HgYutyGhxfA8Zn9avV0S81n8gTsYPobeNCY+xx"
            + "t0+ppFLICVFPutzF73Lctsitv9d7Phx1I1aTZylgppGP2qamcP0vx9rkvk0v33eBw3iSXM1ItQue"
            + "UyFL7XIPTQKBgQC2OJ1pEjYlz8GLacj4oXCZYwcFa8a2gbpuCqxfJbhMdlFRnWY7e1U6STaVx3O/"
            + "dyGncZzMuhHGpWRfO1gI81aO6xDnk7LT40MEApwmdFAnzyRpVpsVgLm46TfecO9uACzZbwNyjRPz"
            + "qkdFg6hUc3TYlS1kQhE0EvkL9GC4bOo7lwKBgCn7ywVqOfhZ/x0h8WfUH4Ctxfol9IG9cA19GFDY"
            + "SCXn918GsUs5sVnz0DEYS++iX2JtjuaBj6Ed+C5Hof9j07YMfgovoqBt2aJgspYLxwKshMbX/I9Z"
            + "DhCL/sInENBAhoFOkiydrBmG/RmqhhWyA1i0b9AdgC/8uQpN+LJzHc/BAoGAKjZnUMXlQVEllvRE"
            + "mERd30qvf7P97p2S4JccY1ZLoXrvT6bU3gauMbhwKrZvu/UPGMka99pK7+e0ntMSi9BDRwxxeBQh"
            + "IzDMf4tTPR1IzFASMUzc1FhjrdBpHuCutp7XxO8Qr2K7MoFJzXK4dgfhE6NLRqR/c77JbtmH5nFk"
            + "ubUCgYAQ6FVrBsW/a+LTGezmhBFcpjjDXThVorY02zEX/0VQ/Hrev/1GDhnYsW7qcVohg7CwiYUh"
            + "qVhpPDSpoNR7G9uwWSK3cvNGI+E4tzo50R/eAJ92EakITjVKaU9WAzZC94LPqjleIi8H2H+4Q+nW"
            + "J6pHzX8fCegFQDaSF+ahEEAq4A==";

    private StandInKeys() {
    }
}
