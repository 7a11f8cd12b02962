"""Shared by the device stand-ins: opens a pseudo-terminal in raw mode and links its slave at the
path the project's serial code opens, so that code runs unchanged against the stand-in."""
import os
import pty
import sys
import tty


def open_port(path):
    """Returns the master fd; the slave is linked at path and held open, so that the Java side may
    close and reopen it without the master seeing EIO."""
    master, slave = pty.openpty()
    tty.setraw(master)
    tty.setraw(slave)
    if os.path.lexists(path):
        os.unlink(path)
    os.symlink(os.ttyname(slave), path)
    log("listening on %s (%s)" % (path, os.ttyname(slave)))
    return master


def read_exact(fd, count):
    data = b""
    while len(data) < count:
        chunk = os.read(fd, count - len(data))
        if not chunk:
            raise EOFError
        data += chunk
    return data


def log(text):
    print(text, flush=True)


def hexs(data):
    return " ".join("%02X" % b for b in data)
