package shadow.com.starmicronics.starioextension;

/**
 * Entry point of the command builders: each printer emulation has its own builder.
 */
public class StarIoExt {

    public enum Emulation {
        /** StarPRNT printers (raster graphics command, page mode). */
        StarPRNT,
        /** StarPRNT printers that print images as 24-dot bit images outside page mode. */
        StarPRNTL,
        /** Star Line mode printers (images in raster mode). */
        StarLine,
        /** Raster-only printers: text commands are dropped, images, barcodes and codes are sent as raster lines. */
        StarGraphic,
        /** Dot impact printers. */
        StarDotImpact
    }

    public static ICommandBuilder createCommandBuilder(Emulation emulation) {
        switch (emulation) {
            case StarPRNTL:
                return new PageModeBitCommandBuilder();
            case StarLine:
                return new RawCommandBuilder();
            case StarGraphic:
                return new ReceiptCommandBuilder();
            case StarDotImpact:
                return new PrinterCommandBuilder();
            case StarPRNT:
            default:
                return new PageModeCommandBuilder();
        }
    }
}
