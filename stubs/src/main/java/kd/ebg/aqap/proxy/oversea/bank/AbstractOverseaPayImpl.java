// Stands in for the platform's class of this name: the platform that loads this plug-in is not to be had.
package kd.ebg.aqap.proxy.oversea.bank;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.egf.common.context.RequestContextUtils;

public abstract class AbstractOverseaPayImpl {

    protected abstract String getPayFileName(BankPayRequest bankPayRequest);

    public abstract String pack(BankPayRequest bankPayRequest);

    /**
     * Sends one batch: the packed text is written, in the request charset, into a file named by
     * getPayFileName in the given folder, which stands in for the bank's file channel.
     */
    public Path send(BankPayRequest bankPayRequest, Path folder) {
        String text = pack(bankPayRequest);
        Path file = folder.resolve(getPayFileName(bankPayRequest));
        try {
            Files.createDirectories(folder);
            return Files.writeString(file, text, Charset.forName(RequestContextUtils.getCharset()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
