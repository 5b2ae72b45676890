package com.renritix.http;

import com.syrorix.sdk.GameCofig;
import com.renritix.config.WebApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ApiResponseFactory
{
    public static final String LOGTAG = "ApiResponseFactory";
    public static final boolean DEBUG = false;

    /**
     * Reads the whole body, strips a leading BOM, then picks a parser by exact string match on the
     * action URL. Some actions share a parser: both logins use parseRegister, reset password uses
     * parseLoginout, and role info and fusion init use parseInitMsg. ACTION_THIRDINFO,
     * ACTION_FUSIONVERBACK and HAUWEI have no branch and return null. So does any exception thrown
     * in the try block. A body that cannot be read whole throws IOException.
     */
    public static Object handleResponse(String action, HttpResponse response) throws IOException
    {
        String data;
        data = clearBom(inputStreamToString(HttpUtils.getInputStreamResponse(response)));
        Object obj = null;
        try
        {
        	// This runs for every action, before parsing. GameCofig.pay therefore holds the latest
        	// raw body even when the parse then fails, or when no branch matches.
        	GameCofig.pay =data;
            // A null action throws here, inside the try block, so the result is null after
            // GameCofig.pay has already been set.
            if (action.equals(WebApi.ACTION_INIT))
            {
                obj = JSONParse.parseInitMsg(data);
            }
            else if (action.equals(WebApi.ACTION_UPDATE))
            {
            	obj = JSONParse.parseUpdateApp(data);
            }
            else if (action.equals(WebApi.ACTION_SMS))
            {
            	obj = JSONParse.parseRequestSMS(data);
            }
            else if (action.equals(WebApi.ACTION_REGISTER))
            {
            	obj = JSONParse.parseRegister(data);
            }
            else if (action.equals(WebApi.ACTION_LOGON))
            {
            	obj = JSONParse.parseRegister(data);
            }
            else if (action.equals(WebApi.ACTION_GETPAY))
            {
            	obj = JSONParse.parseGetPay(data);
            }
            else if (action.equals(WebApi.ACTION_CENTERTOPAY))
            {
            	obj = JSONParse.parseCenterToPay(data);
            }
            else if (action.equals(WebApi.ACTION_LOGINOUT))
            {
            	obj = JSONParse.parseLoginout(data);
            }
            else if (action.equals(WebApi.ACTION_RESETPWD))
            {
            	obj = JSONParse.parseLoginout(data);
            }
            else if (action.equals(WebApi.ACTION_ROLEINFO))
            {
            	obj = JSONParse.parseInitMsg(data);
            }
            else if (action.equals(WebApi.ACTION_FUSIONINIT))
            {
            	obj = JSONParse.parseInitMsg(data);
            }
            else if (action.equals(WebApi.ACTION_FUSIONLOGIN))
            {
            	obj = JSONParse.parseRegister(data);
            }
            else if (action.equals(WebApi.ACTION_FUSIONPAY))
            {
            	obj = JSONParse.parseFusionpay(data);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return obj;
    }

    /**
     * readLine drops line terminators, so the lines are joined with nothing between them: "a\nb"
     * becomes "ab". An IOException goes on to the caller, and the stream is closed either way.
     * Bytes are decoded with the platform default charset.
     */
    private static String inputStreamToString(InputStream in) throws IOException
    {
        String result = "";
        try (BufferedReader bR = new BufferedReader(new InputStreamReader(in)))
        {
            StringBuilder response = new StringBuilder();
            String line = "";
            while ((line = bR.readLine()) != null)
            {
                response.append(line);
            }
            result = response.toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }

        return result;
    }

    /**
     * Removes a single leading U+FEFF byte-order mark so that parsers see the JSON's first
     * character. Only one is removed. The input is never null here because inputStreamToString
     * returns "" rather than null.
     */
    private static String clearBom(String str)
    {
        if (str.startsWith("\uFEFF"))
        {
            str = str.substring(1);
        }
        return str;
    }
}
