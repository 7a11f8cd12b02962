#!/usr/bin/env python3
"""Stand-in for the Citizen and Custom receipt printers (printer.custom.PrinterClient, used by
printer.custom.PrinterManager and printer.sitizen.PrinterManager). It reads the ESC/POS bytes the
managers send, prints the text lines (cp866) and names each command, and answers the status
request (GS a 3) with a status byte: 0 with paper, or paper end (bits 2 and 3) with --no-paper.

Usage: python3 escpos_printer.py /tmp/ttyPrinter [--no-paper]
"""
import os
import sys

from serial_pty import hexs, log, open_port, read_exact

STATUS_PAPER = 0x00
STATUS_PAPER_END = 0x0C

ALIGN = {0: "left", 1: "center", 2: "right"}
MODE_BITS = {1: "font B", 8: "bold", 16: "double height", 32: "double width", 128: "underline"}
BARCODES = {65: "UPC-A", 66: "UPC-E", 67: "EAN13", 68: "EAN8", 69: "CODE39", 70: "ITF", 71: "CODABAR",
            72: "CODE93", 73: "CODE128"}


class Printer:
    def __init__(self, fd, paper):
        self.fd = fd
        self.paper = paper
        self.line = b""
        self.qr_data = b""

    def byte(self):
        return read_exact(self.fd, 1)[0]

    def flush_line(self):
        log("PRINT | " + self.line.decode("cp866", "replace"))
        self.line = b""

    def esc(self):
        c = self.byte()
        if c == 0x40:
            log("[init]")
        elif c == 0x21:
            n = self.byte()
            names = [name for bit, name in MODE_BITS.items() if n & bit]
            log("[print mode %d: %s]" % (n, ", ".join(names) or "normal"))
        elif c == 0x61:
            log("[align %s]" % ALIGN.get(self.byte(), "?"))
        elif c == 0x33:
            log("[line spacing %d]" % self.byte())
        elif c == 0x32:
            log("[line spacing default]")
        elif c == 0x2A:
            m, nl, nh = read_exact(self.fd, 3)
            columns = read_exact(self.fd, nl + 256 * nh)
            log("[image row mode %d: %s]" % (m, "".join("#" if b else "." for b in columns)))
        elif c == 0x25:
            log("[user font %s]" % ("on" if self.byte() & 1 else "off"))
        elif c == 0x26:
            y, c1, c2 = read_exact(self.fd, 3)
            for _ in range(c1, c2 + 1):
                x = self.byte()
                read_exact(self.fd, x * y)
            log("[upload user font: characters %d..%d, %d bytes high]" % (c1, c2, y))
        elif c == 0x74:
            log("[code table %d]" % self.byte())
        elif c == 0x45:
            log("[bold %d]" % self.byte())
        elif c == 0x2D:
            log("[underline %d]" % self.byte())
        elif c in (0x69, 0x6D):
            log("[cut %s]" % ("full" if c == 0x69 else "partial"))
        else:
            log("[unknown ESC %02X]" % c)

    def gs(self):
        c = self.byte()
        if c == 0x61:
            n = self.byte()
            status = STATUS_PAPER if self.paper else STATUS_PAPER_END
            log("[status request %d] -> %02X (%s)" % (n, status, "paper" if self.paper else "paper end"))
            os.write(self.fd, bytes([status]))
        elif c == 0x42:
            log("[inverse %d]" % self.byte())
        elif c == 0x68:
            log("[barcode height %d]" % self.byte())
        elif c == 0x6B:
            m = self.byte()
            if m >= 65:
                data = read_exact(self.fd, self.byte())
            else:
                data = b""
                while True:
                    b = self.byte()
                    if b == 0:
                        break
                    data += bytes([b])
            log("[barcode %s: %s]" % (BARCODES.get(m, m), data.decode("ascii", "replace")))
        elif c == 0x28:
            self.qr()
        elif c == 0x65:
            log("[ejector %d]" % self.byte())
        elif c == 0x56:
            log("[cut mode %d]" % self.byte())
        elif c == 0xFF:
            log("[user font base line %d]" % self.byte())
        else:
            log("[unknown GS %02X]" % c)

    def qr(self):
        if self.byte() != 0x6B:
            log("[unknown GS (]")
            return
        pl, ph = read_exact(self.fd, 2)
        body = read_exact(self.fd, pl + 256 * ph)
        fn = body[1]
        if fn == 0x41:
            log("[QR model %d]" % (body[2] - 48))
        elif fn == 0x43:
            log("[QR module size %d]" % body[2])
        elif fn == 0x45:
            log("[QR error level %s]" % "LMQH"[body[2] - 48])
        elif fn == 0x50:
            self.qr_data = body[3:]
            log("[QR store: %s]" % self.qr_data.decode("utf-8", "replace"))
        elif fn == 0x51:
            log("[QR print: %s]" % self.qr_data.decode("utf-8", "replace"))

    def run(self):
        while True:
            b = self.byte()
            if b == 0x0A:
                self.flush_line()
            elif b == 0x0C:
                if self.line:
                    self.flush_line()
                log("[form feed: print and cut]")
            elif b == 0x0D:
                pass
            elif b == 0x1B:
                self.esc()
            elif b == 0x1D:
                self.gs()
            elif b >= 0x20:
                self.line += bytes([b])
            else:
                log("[unknown byte %s]" % hexs([b]))


if __name__ == "__main__":
    Printer(open_port(sys.argv[1]), "--no-paper" not in sys.argv[2:]).run()
