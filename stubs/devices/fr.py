#!/usr/bin/env python3
"""Stand-in for the fiscal register that fr.obnolor.FRClient (gnu.io) and fr.dalvilor.FRClient
(jssc) drive over a serial port, or fr.dalvilor.FRClientTcp over TCP (--tcp PORT, on 127.0.0.1).
ENQ is answered with NAK; a frame (STX, length, code or FF and a second code, data, LRC) with ACK,
then the reply frame with the error code and the fields that each FRResponseBuilder reads; then
the host's ACK is taken. It keeps the register's state: the shift, the open check and its
positions, the check, shift and document numbers, a fiscal sign for each document, the TLVs sent,
the tables written. It prints what the register would print and do. With --split each reply goes
out in three parts (ACK; STX and the length; the rest), SECONDS apart, as over a slow link.

Usage: python3 fr.py /tmp/ttyFR [--no-paper] [--shift-age HOURS] [--split SECONDS]
       python3 fr.py --tcp 7778 [--no-paper] [--shift-age HOURS] [--split SECONDS]
"""
import os
import socket
import struct
import sys
import threading
import time
import zlib

from serial_pty import hexs, log, open_port, read_exact

ENQ, STX, ACK, NAK = 0x05, 0x02, 0x06, 0x15

OK = 0
SHIFT_OVER_24H = 22
SHIFT_OPEN = 60
SHIFT_NOT_OPEN = 61
PAYMENT_LESS_THAN_TOTAL = 69
CHECK_OPEN = 74
NO_PAPER = 107
NOT_IN_SUBMODE = 114
NOT_IN_MODE = 115
UNKNOWN_COMMAND = 1

OPERATOR = 1
ADMIN = 30
DEVICE_NAME = "FR stand-in"
FN_NUMBER = b"9999078900012345"


def lrc(data):
    value = 0
    for b in data:
        value ^= b
    return value


def le(value, size):
    return (value & (1 << 8 * size) - 1).to_bytes(size, "little")


def text(data):
    return data.split(b"\0")[0].decode("cp1251", "replace")


def date_bytes(moment):
    t = time.localtime(moment)
    return bytes([t.tm_year % 100, t.tm_mon, t.tm_mday, t.tm_hour, t.tm_min])


class Register:
    def __init__(self, paper, shift_age):
        self.lock = threading.Lock()
        self.paper = paper
        self.shift_number = 0
        self.shift_start = None
        if shift_age is not None:
            self.shift_number = 1
            self.shift_start = time.time() - shift_age * 3600
        self.check = None          # open check: {"type", "items", "lines", "tlvs"}
        self.correction = None     # started correction: {"tlvs"}
        self.checks_in_shift = 0
        self.fd_number = 0
        self.last_doc_time = time.time()
        self.tables = {(18, 1, 1): "0012345678"}
        self.lines = []

    # --- state -----------------------------------------------------------------------------------
    def shift_over(self):
        return self.shift_start is not None and time.time() - self.shift_start > 24 * 3600

    def mode(self):
        if self.check is not None:
            return 8
        if self.shift_start is None:
            return 4
        return 3 if self.shift_over() else 2

    def new_document(self, kind, content):
        self.fd_number += 1
        self.last_doc_time = time.time()
        sign = zlib.crc32(("%d|%s|%s" % (self.fd_number, kind, content)).encode("utf-8"))
        log("== %s: FD %d, FP %d" % (kind, self.fd_number, sign))
        return sign

    def printing(self):
        return self.tables.get((17, 1, 7), "\x00") != "\x01"

    # --- commands --------------------------------------------------------------------------------
    def execute(self, code, data):
        """Returns the error code and the reply fields after it."""
        handler = COMMANDS.get(code)
        if handler is None:
            log("command %s not served" % hexs(code))
            return UNKNOWN_COMMAND, b""
        return handler(self, data)

    def get_state_short(self, data):
        ops = len(self.check["items"]) if self.check else 0
        return OK, bytes([OPERATOR, 0, 0, self.mode(), 0 if self.paper else 1, ops & 0xFF, 0x8C, 0xD2, 0, 0,
                          ops >> 8, 0, 0, 0])

    def get_device_type(self, data):
        return OK, bytes([0, 0, 1, 0, 0, 0]) + DEVICE_NAME.encode("cp1251")

    def print_string(self, data):
        if not self.paper:
            return NO_PAPER, bytes([OPERATOR])
        line = text(data[5:45])
        (self.check["lines"] if self.check else self.lines).append(line)
        log("PRINT | " + line)
        return OK, bytes([OPERATOR])

    def print_ean13(self, data):
        digits = "%012d" % int.from_bytes(data[4:9], "little")
        total = sum(int(c) * (3 if i % 2 else 1) for i, c in enumerate(digits))
        log("PRINT | [EAN13 %s%d]" % (digits, (10 - total % 10) % 10))
        return OK, bytes([OPERATOR])

    def cut(self, data):
        log("[cut %s]" % ("full" if data[4] == 0 else "partial"))
        return OK, bytes([OPERATOR])

    def continue_print(self, data):
        # Printing waits for a continue only after the paper ran out in the middle of a document.
        return NOT_IN_SUBMODE, bytes([OPERATOR])

    def write_table(self, data):
        key = (data[4], data[5] + 256 * data[6], data[7])
        self.tables[key] = text(data[8:48]) or "\x00"
        log("[table %d row %d field %d = %r]" % (key + (self.tables[key],)))
        return OK, b""

    def read_table(self, data):
        value = self.tables.get((data[4], data[5] + 256 * data[6], data[7]), "")
        return OK, value.encode("cp1251") + b"\0"

    def open_shift(self, data):
        if self.shift_start is not None:
            return SHIFT_OPEN, bytes([OPERATOR])
        self.shift_number += 1
        self.shift_start = time.time()
        self.checks_in_shift = 0
        self.new_document("shift %d opened" % self.shift_number, "")
        return OK, bytes([OPERATOR])

    def report(self, data, close):
        if self.shift_start is None:
            return SHIFT_NOT_OPEN, bytes([ADMIN])
        if self.check is not None:
            return CHECK_OPEN, bytes([ADMIN])
        kind = "Z-report, shift %d closed" if close else "X-report, shift %d"
        self.new_document(kind % self.shift_number, "checks %d" % self.checks_in_shift)
        log("PRINT | %s" % ("(not printed)" if not self.printing() else kind % self.shift_number))
        if close:
            self.shift_start = None
        return OK, bytes([ADMIN])

    def open_check(self, data):
        if self.shift_start is None:
            return SHIFT_NOT_OPEN, bytes([OPERATOR])
        if self.shift_over():
            return SHIFT_OVER_24H, bytes([OPERATOR])
        if self.check is not None or self.correction is not None:
            return CHECK_OPEN, bytes([OPERATOR])
        self.check = {"type": data[4], "items": [], "lines": [], "tlvs": []}
        log("[check opened, type %d]" % data[4])
        return OK, bytes([OPERATOR])

    def operation_v2(self, data):
        if self.check is None:
            return NOT_IN_MODE, b""
        count = int.from_bytes(data[5:10], "little")
        cost = int.from_bytes(data[11:16], "little")
        name = text(data[30:])
        amount = (cost * count + 500) // 1000
        self.check["items"].append((name, count, cost, amount))
        log("[position %s: %g x %.2f = %.2f]" % (name, count / 1000.0, cost / 100.0, amount / 100.0))
        return OK, b""

    def send_tlv(self, data):
        tag = int.from_bytes(data[4:6], "little")
        value = data[8:8 + int.from_bytes(data[6:8], "little")]
        doc = self.check or self.correction
        if doc is None:
            return NOT_IN_MODE, b""
        doc["tlvs"].append((tag, value))
        log("[TLV %d = %s]" % (tag, hexs(value)))
        return OK, b""

    def close_check(self, data):
        if self.check is None:
            return NOT_IN_MODE, b""
        payments = [int.from_bytes(data[4 + 5 * i:9 + 5 * i], "little") for i in range(16)]
        paid = sum(payments)
        total = sum(item[3] for item in self.check["items"])
        if paid < total:
            log("[close refused: paid %.2f < total %.2f]" % (paid / 100.0, total / 100.0))
            return PAYMENT_LESS_THAN_TOTAL, b""
        self.checks_in_shift += 1
        check, self.check = self.check, None
        content = "%r %r %d" % (check["items"], check["tlvs"], paid)
        sign = self.new_document("check %d, shift %d" % (self.checks_in_shift, self.shift_number), content)
        if self.printing():
            for line in check["lines"]:
                log("PRINT | " + line)
            for name, count, cost, amount in check["items"]:
                log("PRINT | %-20s %g x %.2f = %.2f" % (name, count / 1000.0, cost / 100.0, amount / 100.0))
            log("PRINT | TOTAL %.2f, PAID %.2f, CHANGE %.2f, tax system %d" % (
                total / 100.0, paid / 100.0, (paid - total) / 100.0, data[115]))
        else:
            log("PRINT | (not printed)")
        return OK, le(paid - total, 5) + le(self.fd_number, 4) + le(sign, 4)

    def cancel_check(self, data):
        if self.check is None:
            return NOT_IN_MODE, bytes([OPERATOR])
        self.check = None
        log("[check cancelled]")
        return OK, bytes([OPERATOR])

    def fn_status(self, data):
        return OK, bytes([3, 0, 0, 1 if self.shift_start is not None else 0, 0]) + \
            date_bytes(self.last_doc_time) + FN_NUMBER + le(self.fd_number, 4)

    def shift_params(self, data):
        return OK, bytes([1 if self.shift_start is not None else 0]) + le(self.shift_number, 2) + \
            le(self.checks_in_shift, 2)

    def exchange_state(self, data):
        # No OFD is reached: every fiscal document waits in the queue, the first being number 1.
        return OK, bytes([0, 0]) + le(self.fd_number, 2) + le(1 if self.fd_number else 0, 4) + \
            date_bytes(self.last_doc_time)

    def start_correction(self, data):
        if self.shift_start is None:
            return SHIFT_NOT_OPEN, b""
        if self.check is not None or self.correction is not None:
            return CHECK_OPEN, b""
        self.correction = {"tlvs": []}
        log("[correction check started]")
        return OK, b""

    def correction_check(self, data):
        if self.correction is None:
            return NOT_IN_MODE, b""
        sums = [int.from_bytes(data[6 + 5 * i:11 + 5 * i], "little") for i in range(12)]
        correction, self.correction = self.correction, None
        self.checks_in_shift += 1
        sign = self.new_document("correction check %d, sign %d, type %d" % (
            self.checks_in_shift, data[4], data[5]), "%r %r %d" % (sums, correction["tlvs"], data[66]))
        log("PRINT | CORRECTION %.2f, tax %d" % (sum(sums) / 100.0, data[66]))
        return OK, le(self.checks_in_shift, 2) + le(self.fd_number, 4) + le(sign, 4)


COMMANDS = {
    b"\x10": Register.get_state_short,
    b"\x17": Register.print_string,
    b"\x1e": Register.write_table,
    b"\x1f": Register.read_table,
    b"\x25": Register.cut,
    b"\x40": lambda reg, data: reg.report(data, False),
    b"\x41": lambda reg, data: reg.report(data, True),
    b"\x88": Register.cancel_check,
    b"\x8d": Register.open_check,
    b"\xb0": Register.continue_print,
    b"\xc2": Register.print_ean13,
    b"\xe0": Register.open_shift,
    b"\xfc": Register.get_device_type,
    b"\xff\x01": Register.fn_status,
    b"\xff\x0c": Register.send_tlv,
    b"\xff\x35": Register.start_correction,
    b"\xff\x39": Register.exchange_state,
    b"\xff\x40": Register.shift_params,
    b"\xff\x45": Register.close_check,
    b"\xff\x46": Register.operation_v2,
    b"\xff\x4a": Register.correction_check,
}


def serve(register, read, write, split):
    """One link: ENQ and frames until the host goes away."""
    while True:
        b = read(1)[0]
        if b == ENQ:
            write(bytes([NAK]))
        elif b == STX:
            length = read(1)[0]
            body = read(length)
            check = read(1)[0]
            if lrc(bytes([length]) + body) != check:
                log("<< bad LRC: %s" % hexs(bytes([STX, length]) + body))
                write(bytes([NAK]))
                continue
            code = body[:2] if body[0] == 0xFF else body[:1]
            with register.lock:
                error, fields = register.execute(code, body[len(code):])
            log("<< %s -> error %d" % (hexs(code), error))
            reply = code + bytes([error]) + fields
            reply = bytes([len(reply)]) + reply
            frame = bytes([ACK, STX]) + reply + bytes([lrc(reply)])
            for part in ((frame[:1], frame[1:3], frame[3:]) if split else (frame,)):
                write(part)
                time.sleep(split)
        elif b != ACK:
            log("<< unexpected %s" % hexs([b]))


def main(args):
    paper = "--no-paper" not in args
    age = float(args[args.index("--shift-age") + 1]) if "--shift-age" in args else None
    split = float(args[args.index("--split") + 1]) if "--split" in args else 0
    register = Register(paper, age)
    if "--tcp" in args:
        server = socket.create_server(("127.0.0.1", int(args[args.index("--tcp") + 1])))
        log("listening on 127.0.0.1:%d" % server.getsockname()[1])
        while True:
            conn, _ = server.accept()
            threading.Thread(target=serve_socket, args=(register, conn, split), daemon=True).start()
    fd = open_port(args[0])
    serve(register, lambda n: read_exact(fd, n), lambda data: os.write(fd, data), split)


def serve_socket(register, conn, split):
    def read(count):
        data = b""
        while len(data) < count:
            chunk = conn.recv(count - len(data))
            if not chunk:
                raise EOFError
            data += chunk
        return data
    try:
        serve(register, read, conn.sendall, split)
    except (EOFError, OSError):
        pass
    finally:
        conn.close()


if __name__ == "__main__":
    main(sys.argv[1:])
